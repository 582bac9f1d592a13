/*
 * Test helpers that drive the app through its zh-TW texts. click scrolls a node into view, taps it
 * and waits for idle. startTrial and enterHostWithTrial chain these clicks from the gate to the
 * host.
 */
package org.fenvetra.healthdiy

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.fenvetra.healthdiy.ui.activationCopy
import org.fenvetra.healthdiy.ui.gateCopy

/** The app's own texts in its default language, zh-TW. */
val gate = gateCopy("zh-TW")
internal val activation = activationCopy("zh-TW")

/**
 * With substring set, a partial match of the text is enough.
 */
fun AndroidComposeTestRule<*, *>.click(text: String, substring: Boolean = false) {
    onNodeWithText(text, substring).performScrollTo().performClick()
    // Waiting lets recomposition settle, so the next lookup sees the new screen.
    waitForIdle()
}

/** From the gate through the activation page: fills name and e-mail and starts the trial. */
fun AndroidComposeTestRule<*, *>.startTrial(name: String = "Lin Mei", email: String = "mei@example.com") {
    click(gate.activation)
    onNodeWithText(activation.name).performTextInput(name)
    onNodeWithText(activation.email).performTextInput(email)
    click(activation.trialTitle)
}

/** Starts a trial as a user does and continues to the host. */
fun AndroidComposeTestRule<*, *>.enterHostWithTrial() {
    startTrial()
    click(activation.enter)
}
