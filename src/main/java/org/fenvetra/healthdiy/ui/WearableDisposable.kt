/*
 * Returned from a DisposableEffect; when Compose disposes the effect, the wearable coordinator is
 * stopped.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.runtime.DisposableEffectResult

import org.fenvetra.healthdiy.device.WearableCoordinator

internal class WearableDisposable(
    private val coordinator: WearableCoordinator
) : DisposableEffectResult {
    override fun dispose() {
        coordinator.stop()
    }
}
