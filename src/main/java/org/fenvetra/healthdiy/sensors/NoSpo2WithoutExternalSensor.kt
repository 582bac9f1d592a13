/*
 * An SpO2 adapter that never measures: start and stop do nothing, and latest() always returns a
 * null value labelled external-sensor-required.
 */
package org.fenvetra.healthdiy.sensors

import org.fenvetra.healthdiy.core.SignalValue

class NoSpo2WithoutExternalSensor : ExternalSpo2Adapter {
    override val id = "spo2_external_only"
    override suspend fun start() = Unit
    override suspend fun stop() = Unit
    override suspend fun latest() = SignalValue(null, "%", 0.0, "external-sensor-required")
}
