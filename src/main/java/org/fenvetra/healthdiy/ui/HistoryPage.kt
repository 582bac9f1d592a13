/*
 * Stacks one session card per analysis in a single scrolling column.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.fenvetra.healthdiy.core.SessionAnalysis

/**
 * The list arrives newest first and is shown in that order; each card numbers itself from its
 * index.
 */
@Composable
fun HistoryPage(modifier: Modifier, history: List<SessionAnalysis>) {
    val lang = LocalUiLanguage.current
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Each card is handed the whole list and its own index, and draws itself through Content
        // in that scope.
        history.forEachIndexed { i, a -> with(SessionCardContent(a, lang, history, i)) { Content() } }
    }
}
