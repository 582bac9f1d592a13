/*
 * Holds accessibility switches; by default only simple mode and haptic confirmation are on.
 */
package org.fenvetra.healthdiy.accessibility

data class AccessibilityPrefs(
    val extraLargeText: Boolean = false,
    val highContrast: Boolean = false,
    val spokenGuidance: Boolean = false,
    val simpleMode: Boolean = true,
    val hapticConfirmation: Boolean = true,
)
