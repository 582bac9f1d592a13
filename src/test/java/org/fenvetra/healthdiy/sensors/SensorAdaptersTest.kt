/*
 * Checks the research SensorAdapter implementations. They never report a value: latest gives a
 * null value with confidence 0 and a source string naming the adapter's state. Their ids are
 * distinct. For the microphone adapter the source follows the most recent start or stop, so
 * repeated starts do not need matching stops.
 */
package org.fenvetra.healthdiy.sensors

import kotlinx.coroutines.runBlocking
import org.fenvetra.healthdiy.core.SignalValue
import org.junit.Assert.assertEquals
import org.junit.Test

class SensorAdaptersTest {
    @Test
    fun researchAdaptersNeverReportAValue() = runBlocking {
        val adapters: List<SensorAdapter> = listOf(ImuResearchAdapter(), MicrophoneRespirationResearchAdapter(), NoSpo2WithoutExternalSensor())
        adapters.forEach { it.start() }
        // Each adapter keeps its own unit even with no value.
        assertEquals(listOf(
            SignalValue(null, "g", 0.0, "imu-awaiting-signal"),
            SignalValue(null, "breaths/min", 0.0, "mic-awaiting-signal"),
            SignalValue(null, "%", 0.0, "external-sensor-required")
        ), adapters.map { it.latest() })
        // Three adapters must give three distinct ids.
        assertEquals(3, adapters.map { it.id }.toSet().size)
    }

    @Test
    fun microphoneStatusFollowsTheLastStartOrStop() = runBlocking {
        val mic: SensorAdapter = MicrophoneRespirationResearchAdapter()
        assertEquals("mic-stopped", mic.latest()?.source)
        // Two starts then one stop leave it stopped.
        mic.start(); mic.start(); mic.stop()
        assertEquals("mic-stopped", mic.latest()?.source)
        mic.start()
        assertEquals("mic-awaiting-signal", mic.latest()?.source)
    }
}
