/*
 * Holds the shared colours, the language composition local, and t, which fetches a UI label from
 * DisplayLabels for a language tag and key.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

// The app's dark palette: white text on Bg, with accent colours for figures and warnings.
val Bg = Color(0xFF0B1620)
val Cyan = Color(0xFF4DD0E1)
val Yellow = Color(0xFFFFD54F)
val TextSoft = Color(0xFFB0BEC5)

/**
 * The chosen UI language tag, provided by Healthdiy13App to every page.
 */
val LocalUiLanguage = compositionLocalOf { "zh-TW" }

/**
 * A read with no provider above it gets the default zh-TW.
 */
fun t(lang: String, key: String): String = DisplayLabels.ui(lang, key)
