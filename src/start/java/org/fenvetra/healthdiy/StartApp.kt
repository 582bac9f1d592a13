/*
 * Launches MainActivity through a compose rule under Robolectric and prints every text on its
 * first screen, one per line. texts walks the semantics tree depth-first, listing a node's own
 * texts before its children's.
 */
package org.fenvetra.healthdiy

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app: MainActivity under Robolectric, the app's host here, then prints the texts of
 * the screen it opens on. Run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun start() {
        // The unmerged tree is used so each text node is visited on its own instead of being
        // folded into its parent.
        println(texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("\n"))
    }
}
