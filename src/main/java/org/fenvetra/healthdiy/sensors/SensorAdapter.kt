/*
 * Contract for a sensor source that is started, stopped and polled for its latest value.
 */
package org.fenvetra.healthdiy.sensors

import org.fenvetra.healthdiy.core.SignalValue

interface SensorAdapter {
    val id: String
    suspend fun start()
    suspend fun stop()
    suspend fun latest(): SignalValue?
}
