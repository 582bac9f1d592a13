/*
 * Tests the core rules with numbers they must reproduce: per-signal deltas, trend averages and
 * improvement percentages, zone cut-offs, the demo device list, safety arbitration, progressive
 * feedback ramps and the stable display filter. None of them need Android, so they run as plain
 * JUnit.
 */
package org.fenvetra.healthdiy.core

import org.fenvetra.healthdiy.core.MetricZone.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CoreRulesTest {
    /**
     * Confidence defaults to 0.9, above the low-confidence reading the display filter test uses.
     */
    private fun sig(v: Double?, conf: Double = 0.9) = SignalValue(v, "u", conf, "t")

    @Test
    fun stateDeltaIsAfterMinusBeforeAndNullWhenEitherIsMissing() {
        val before = HealthState(0L, hr = sig(72.0), respiration = sig(14.0), motion = sig(0.2))
        val after = HealthState(1L, hr = sig(65.0), hrvRmssd = sig(40.0), respiration = sig(12.5), motion = sig(0.2))
        // 65 − 72 gives −7.0, and a signal missing before gives null, yet equal values give 0.0
        // rather than null; all four keys are always present.
        assertEquals(mapOf("hr" to -7.0, "hrvRmssd" to null, "respiration" to -1.5, "motion" to 0.0), StateDelta().compute(before, after))
    }

    @Test
    fun trendMathAveragesNonNullsAndFlipsSignWhenLowerIsBetter() {
        assertEquals(2.0, TrendMath.average(listOf(1.0, null, 3.0))!!, 1e-9)
        assertNull(TrendMath.average(listOf(null)))
        // Lower is better: 80 to 60 is a drop of 20, and 20 / 80 = 25 %; the same change with
        // higher better is −25 %.
        assertEquals(25.0, TrendMath.improvementPct(80.0, 60.0, higherIsBetter = false)!!, 1e-9)
        assertEquals(-25.0, TrendMath.improvementPct(80.0, 60.0, higherIsBetter = true)!!, 1e-9)
        // The base's size is used, so −2 to −1 is a rise of 1 over 2, which is 50 %.
        assertEquals(50.0, TrendMath.improvementPct(-2.0, -1.0, higherIsBetter = true)!!, 1e-9)
        // A zero base or a missing value gives null instead of a percentage.
        assertNull(TrendMath.improvementPct(0.0, 5.0, true))
        assertNull(TrendMath.improvementPct(5.0, null, true))
    }

    @Test
    fun zoneBoundaries() {
        // Quality: 0.75 and up is green, 0.55 up to that is yellow, anything above 0 is red, and 0
        // or below is unknown.
        assertEquals(listOf(GREEN, YELLOW, YELLOW, RED, UNKNOWN, UNKNOWN),
            listOf(0.75, 0.7499, 0.55, 0.01, 0.0, -0.3).map { ZoneRules.qualityZone(it) })
        // Response: null is unknown, 75–100 green, 55–74 yellow, and below 55 or above 100 red.
        assertEquals(listOf(UNKNOWN, GREEN, GREEN, YELLOW, YELLOW, RED, RED, RED),
            listOf(null, 100, 75, 74, 55, 54, -1, 101).map { ZoneRules.responseZone(it) })
    }

    @Test
    fun demoDataShowsOnlyTheExternalSpo2AsDisconnected() {
        val off = DemoData.devices().filter { it.state != ConnectionState.CONNECTED || !it.wornConfirmed }
        assertEquals(listOf(DeviceKind.BLE_SPO2), off.map { it.kind })
        // Five devices with five distinct ids.
        assertEquals(5, DemoData.devices().map { it.id }.toSet().size)
    }

    @Test
    fun safetyDeniesInOrderThermalBatteryDuration() {
        val s = SafetyAuthority()
        val bad = Intervention(durationSec = 0)
        val ok = HealthState(0L, overallSqi = 0.9)
        // Thermal is checked first, even with battery at 1 %; 5 % is still denied, and 6 % passes
        // on to the duration check, where 0 s fails.
        assertEquals(SafetyDecision.Deny("THERMAL_WARNING"), s.arbitrate(ok, bad, batteryPct = 1, thermalWarning = true))
        assertEquals(SafetyDecision.Deny("LOW_BATTERY"), s.arbitrate(ok, bad, batteryPct = 5))
        assertEquals(SafetyDecision.Deny("INVALID_DURATION"), s.arbitrate(ok, bad, batteryPct = 6))
        // Values at the envelope's caps (screen 85, audio 65, 1200 s), with haptic 60, pass
        // unchanged.
        assertEquals(SafetyDecision.Allow(Intervention(85, 65, 60, 1200)), s.arbitrate(ok, Intervention(85, 65, 60, 1200)))
    }

    @Test
    fun lowSqiLimitWinsOverCapabilityEnvelope() {
        val s = SafetyAuthority()
        val loud = Intervention(screenIntent = 99, audioIntent = 90, hapticIntent = 5, durationSec = 5000)
        // Quality 0.64 sits below the 0.65 line, so audio and haptic drop to 0 as well as being
        // clamped; at exactly 0.65 only the envelope clamps.
        assertEquals(SafetyDecision.Limited(Intervention(85, 0, 0, 1200), "LOW_SQI_LIMITED"), s.arbitrate(HealthState(0L, overallSqi = 0.64), loud))
        assertEquals(SafetyDecision.Limited(Intervention(85, 65, 5, 1200), "CAPABILITY_ENVELOPE"), s.arbitrate(HealthState(0L, overallSqi = 0.65), loud))
        // Screen-only output passes low SQI; a negative intent raised to 0 still counts as clamped.
        assertEquals(SafetyDecision.Allow(Intervention(screenIntent = 40)), s.arbitrate(HealthState(0L), Intervention(screenIntent = 40)))
        assertEquals(SafetyDecision.Limited(Intervention(screenIntent = 0), "CAPABILITY_ENVELOPE"), s.arbitrate(HealthState(0L), Intervention(screenIntent = -3)))
    }

    @Test
    fun progressivePolicyRampsByPhaseQualityAndMotion() {
        val base = Intervention(screenIntent = 40, audioIntent = 50, hapticIntent = 10)
        fun run(sqi: Double, motion: Double?, elapsed: Int, total: Int) =
            ProgressiveFeedbackPolicy.apply(base, HealthState(0L, motion = sig(motion), overallSqi = sqi), elapsed, total)
        // Halfway 0.45 x SQI 0.82 x motion 0.75 = 0.277.
        assertEquals(Intervention(11, 14, 3), run(0.75, 0.2, 30, 60))
        // A zero-length phase counts as finished: ramp 0.60, the cap.
        assertEquals(Intervention(24, 30, 6), run(0.9, null, 5, 0))
        // The start of a phase with these inputs scales everything by 0.3: 40 → 12, 50 → 15, 10 →
        // 3.
        assertEquals(Intervention(12, 15, 3), run(0.8, 0.12, 0, 60))
        // Quality 0.65 at the end of a phase still gives small outputs, while 0.64 on the next
        // line gives 0 on every channel.
        assertEquals(Intervention(7, 9, 2), run(0.65, 0.26, 60, 60))
        assertEquals(Intervention(0, 0, 0), run(0.64, 0.0, 60, 60))
        val off = Intervention(screenIntent = -1, durationSec = 7)
        // An intervention with a negative screen intent comes back unchanged, duration included,
        // instead of being scaled.
        assertEquals(off, ProgressiveFeedbackPolicy.apply(off, HealthState(0L), 0, 60))
    }

    @Test
    fun displayFilterAcquiresSmoothsHoldsAndDrops() {
        val f = StableDisplayFilter()
        fun hr(t: Long, v: Double?, conf: Double = 0.9, sqi: Double = 0.8) = f.update(HealthState(t, hr = sig(v, conf), overallSqi = sqi))
        // A value appears only after readings have been good for 3 s: the first comes at 1 000 ms,
        // it is still blank at 3 999, and it is shown at 4 000.
        assertNull(hr(1_000, 60.0).hr.value)
        assertNull(hr(3_999, 60.0).hr.value)
        // Biological data are blank, so quality drops to 0 instead of smoothing.
        assertEquals(0.0, hr(3_999, 60.0).overallSqi, 0.0)
        val first = hr(4_000, 60.0)
        assertEquals(60.0, first.hr.value!!, 1e-9)
        assertEquals(0.8, first.overallSqi, 1e-9)
        val next = hr(5_000, 70.0, sqi = 0.3)
        // Smoothing keeps 0.72 of the old value: 60 × 0.72 + 70 × 0.28 = 43.2 + 19.6 = 62.8.
        assertEquals(62.8, next.hr.value!!, 1e-9)
        assertEquals(0.8 * 0.82 + 0.3 * 0.18, next.overallSqi, 1e-9)
        // Lost (low confidence): held with confidence capped at 0.52 for up to 6 s.
        assertEquals(sig(62.8, 0.52), hr(6_000, 99.0, conf = 0.5).hr.copy(unit = "u", source = "t"))
        // At 11 000 the loss began 5 s earlier, inside the 6 s hold, so a null reading still shows
        // the held value.
        assertEquals(62.8, hr(11_000, null).hr.value!!, 1e-9)
        // A good reading while a value is held is taken at once.
        assertEquals(62.8 * 0.72 + 80.0 * 0.28, hr(11_000, 80.0).hr.value!!, 1e-9)
        // 17 001 is more than 6 s after the last good reading at 11 000, so the value is dropped.
        assertNull(hr(17_001, null).hr.value)
        // After a drop, acquisition starts again, so a good reading is blank at first.
        assertNull(hr(17_002, 80.0).hr.value)
    }
}
