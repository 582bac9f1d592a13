/*
 * Shows one session's analysis on a scrolling page, or a soft no-result line when there is none.
 * Below it sits a back button that hands control to onBack. Every label comes from t in the
 * language the composition provides.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.fenvetra.healthdiy.core.SessionAnalysis

@Composable
fun ResultPage(modifier: Modifier, result: SessionAnalysis?, onBack: () -> Unit) {
    val lang = LocalUiLanguage.current
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A lone result is numbered as the only entry of a one-item list, so it reads as session 1.
        if (result == null) Text(t(lang, "no_result"), color = TextSoft)
        else with(SessionCardContent(result, lang, listOf(result), 0)) { Content() }
        // The button is inside the scrolling column, after the card, so a long card has to be
        // scrolled past to reach it.
        Button(onClick = onBack) { Text(t(lang, "back")) }
    }
}
