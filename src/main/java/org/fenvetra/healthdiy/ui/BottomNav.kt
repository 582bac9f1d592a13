/*
 * Draws the bottom tab bar from MainPage, marking the current page by text colour alone and
 * reporting every tap through onSelect.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * One text-only tab per MainPage, in enum order. The tab keys are "tab_" plus the page name in
 * lower case, e.g. "tab_home".
 */
@Composable
fun BottomNav(current: MainPage, onSelect: (MainPage) -> Unit) {
    val lang = LocalUiLanguage.current
    NavigationBar(containerColor = Bg) {
        // Adding a MainPage entry adds a tab, with its label looked up under the matching tab_
        // key; a tap on the tab already shown is reported too.
        MainPage.entries.forEach { page ->
            NavigationBarItem(
                selected = page == current,
                onClick = { onSelect(page) },
                // The slot is required, but the tabs carry text only.
                icon = {},
                label = { Text(t(lang, "tab_" + page.name.lowercase())) },
                colors = NavigationBarItemDefaults.colors(
                    selectedTextColor = Cyan,
                    unselectedTextColor = TextSoft,
                    indicatorColor = Color.Transparent
                )
            )
        }
    }
}
