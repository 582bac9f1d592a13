/*
 * Switches the outer page state to the activation screen.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.runtime.MutableState

private suspend fun openActivationPage(outerPage: MutableState<OuterPage>) {
    outerPage.value = OuterPage.ACTIVATION
}
