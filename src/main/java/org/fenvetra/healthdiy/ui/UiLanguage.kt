/*
 * Pairs a language tag with that language's name written in itself.
 */
package org.fenvetra.healthdiy.ui

data class UiLanguage(val tag: String, val nativeName: String)
