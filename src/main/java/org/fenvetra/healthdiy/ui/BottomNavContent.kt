/*
 * Wraps the bottom navigation bar as a Scaffold slot lambda.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun BottomNavContent(
    mainPage: MutableState<MainPage>
) {
    // Selecting a tab writes straight into the shared page state, so the host switches pages on
    // the next recomposition.
    BottomNav(
        current = mainPage.value,
        onSelect = { mainPage.value = it }
    )
}

/**
 * The Scaffold's bottomBar slot for the host pages.
 */
fun pageBottomBar(mainPage: MutableState<MainPage>): @Composable () -> Unit = { BottomNavContent(mainPage) }
