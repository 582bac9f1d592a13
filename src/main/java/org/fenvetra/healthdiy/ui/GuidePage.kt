/*
 * Hosts the language-aware guide screen in the tab area, passing the current UI language tag as
 * its raw language.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The host's guide tab shows the same manual as the outer page, without its navigation buttons.
 */
@Composable
fun GuidePage(modifier: Modifier) {
    Box(modifier) { HealthDiyLanguageV10.GuideScreen(rawLanguage = LocalUiLanguage.current) }
}
