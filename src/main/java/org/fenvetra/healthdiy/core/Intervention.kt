/*
 * Bundles screen, audio and haptic intent levels with a duration defaulting to 60 seconds.
 */
package org.fenvetra.healthdiy.core

data class Intervention(
    val screenIntent: Int = 0,
    val audioIntent: Int = 0,
    val hapticIntent: Int = 0,
    val durationSec: Int = 60,
)
