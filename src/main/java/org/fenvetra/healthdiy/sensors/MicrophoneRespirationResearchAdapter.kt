/*
 * A microphone respiration adapter that only tracks a running flag. latest() never carries a
 * reading and reports mic-awaiting-signal after start() and mic-stopped otherwise.
 */
package org.fenvetra.healthdiy.sensors

import org.fenvetra.healthdiy.core.SignalValue

class MicrophoneRespirationResearchAdapter : MicrophoneRespirationAdapter {
    override val id = "microphone_respiration_research"
    private var running = false
    override suspend fun start() { running = true }
    override suspend fun stop() { running = false }
    override suspend fun latest() = SignalValue(null, "breaths/min", 0.0, if (running) "mic-awaiting-signal" else "mic-stopped")
}
