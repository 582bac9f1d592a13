/*
 * Covers the health-data layer: the BleMedicalProfiles UUIDs, HealthDataTruthGate, and
 * HealthStateAssembler. The gate decides whether a HealthDatum may be shown, may drive feedback,
 * or is stale. These checks depend on evidence class, confidence, liveness and age against a given
 * now. The assembler keeps, per key, the newest datum the gate lets through, or marks the key
 * unavailable. It then blends the kept confidences, coverage and motion into overallSqi.
 */
package org.fenvetra.healthdiy.healthdata

import org.fenvetra.healthdiy.healthdata.EvidenceClass.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HealthDataTest {
    private val now = 100_000L
    /**
     * The timestamp is now − age, so a positive age is in the past and a negative one in the
     * future.
     */
    private fun d(key: String, v: Double?, conf: Double, age: Long = 0L, cls: EvidenceClass = PHONE_ESTIMATE, live: Boolean = true) =
        HealthDatum(key, v, "u", now - age, conf, "src", cls, live, false)

    @Test
    fun bleProfilesExpandOntoTheBluetoothBaseUuid() {
        // Each short assigned number is placed into the standard Bluetooth base UUID.
        assertEquals("0000180d-0000-1000-8000-00805f9b34fb", BleMedicalProfiles.HEART_RATE_SERVICE.toString())
        assertEquals("00002a5f-0000-1000-8000-00805f9b34fb", BleMedicalProfiles.PLX_CONTINUOUS_MEASUREMENT.toString())
        assertEquals("00001809-0000-1000-8000-00805f9b34fb", BleMedicalProfiles.HEALTH_THERMOMETER_SERVICE.toString())
    }

    @Test
    fun truthGateConfidenceFloorsPerEvidenceClass() {
        // Display floors: 0.60 for PHONE_ESTIMATE, above 0.59 for EXTERNAL_SENSOR, and 0.50 passes
        // for EXTERNAL_MEDICAL_DEVICE. USER_ENTERED is refused even at 0.99. A null value is
        // refused at full confidence, while an old IMPORTED_RECORD is still shown.
        val g = HealthDataTruthGate()
        assertTrue(g.canDisplay(d("hr", 70.0, 0.60), now))
        assertFalse(g.canDisplay(d("hr", 70.0, 0.59), now))
        assertFalse(g.canDisplay(d("hr", null, 1.0), now))
        assertFalse(g.canDisplay(d("spo2", 97.0, 0.59, cls = EXTERNAL_SENSOR), now))
        assertTrue(g.canDisplay(d("spo2", 97.0, 0.50, cls = EXTERNAL_MEDICAL_DEVICE), now))
        assertFalse(g.canDisplay(d("bp", 120.0, 0.99, cls = USER_ENTERED), now))
        assertTrue(g.canDisplay(d("bp", 120.0, 1.0, cls = IMPORTED_RECORD, age = 10_000_000), now))
        // Feedback needs a live reading at 0.65 or more.
        assertFalse(g.canDriveFeedback(d("spo2", 97.0, 0.64, cls = EXTERNAL_MEDICAL_DEVICE), now))
        assertTrue(g.canDriveFeedback(d("hr", 70.0, 0.65), now))
        assertFalse(g.canDriveFeedback(d("hr", 70.0, 0.9, live = false), now))
    }

    @Test
    fun truthGateStalenessByClassAndKey() {
        val g = HealthDataTruthGate()
        // Ages are in ms. hr is fresh to 4000 and stale after it. hrv_rmssd is stale at 5000 and
        // acoustic at 3001, while motion is fresh at 3000. Respiration allows 6000 and the
        // external classes allow 20000. Non-live, user-entered and future readings are not stale.
        fun stale(key: String, age: Long, cls: EvidenceClass = PHONE_ESTIMATE, live: Boolean = true) = g.isStale(d(key, 1.0, 1.0, age, cls, live), now)
        assertFalse(stale("hr", 4_000)); assertTrue(stale("hr", 4_001)); assertTrue(stale("hrv_rmssd", 5_000))
        assertFalse(stale("motion", 3_000)); assertTrue(stale("acoustic", 3_001))
        assertFalse(stale("respiration", 6_000)); assertTrue(stale("respiration", 6_001))
        assertFalse(stale("spo2", 20_000, EXTERNAL_SENSOR)); assertTrue(stale("spo2", 20_001, EXTERNAL_MEDICAL_DEVICE))
        assertFalse(stale("hr", 60_000, live = false)); assertFalse(stale("bp", 60_000, USER_ENTERED))
        assertFalse(stale("hr", -50_000))
        // Staleness also blocks display: a 5 s old hr fails despite 0.9 confidence.
        assertFalse(g.canDisplay(d("hr", 70.0, 0.9, age = 5_000), now))
    }

    @Test
    fun assemblerPicksNewestDisplayableAndWeighsQuality() {
        // For hr, 90 at 5 s is stale, so the newest remaining one wins: 80 at 0.5 s, despite its
        // lower confidence than 70. spo2 at 0.3 is below the floor.
        val s = HealthStateAssembler().assemble(now, listOf(
            d("hr", 70.0, 0.9, age = 1_000), d("hr", 80.0, 0.7, age = 500), d("hr", 90.0, 0.9, age = 5_000),
            d("respiration", 12.0, 0.8), d("motion", 0.40, 0.9), d("spo2", 99.0, 0.3)
        ))
        assertEquals(80.0, s.hr.value!!, 0.0)
        assertEquals("PHONE_ESTIMATE:src", s.hr.source)
        assertNull(s.spo2.value)
        assertEquals("unavailable", s.spo2.source)
        // Bio quality mean(0.9, 0.7, 0.8) = 0.8, coverage 1.0, motion 0.40 gives stability 0.5.
        assertEquals(0.65 * 0.8 + 0.20 + 0.15 * 0.5, s.overallSqi, 1e-9)
        val onlyHr = HealthStateAssembler().assemble(now, listOf(d("hr", 70.0, 0.6), d("motion", 0.05, 0.9)))
        // Only hr and no respiration halves coverage, and motion 0.05 gives full stability.
        assertEquals(0.65 * 0.6 + 0.20 * 0.5 + 0.15, onlyHr.overallSqi, 1e-9)
        // With no bio readings the result is 0.20 plus the stability term. That term is 1 at
        // motion 0, 0 at motion 0.9, and 0.5 when motion is missing.
        assertEquals(0.35, HealthStateAssembler().assemble(now, listOf(d("motion", 0.0, 0.9))).overallSqi, 1e-9)
        assertEquals(0.20, HealthStateAssembler().assemble(now, listOf(d("motion", 0.9, 0.9))).overallSqi, 1e-9)
        assertEquals(0.20 + 0.15 * 0.5, HealthStateAssembler().assemble(now, emptyList()).overallSqi, 1e-9)
    }
}
