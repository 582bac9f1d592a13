/*
 * Checks SessionAnalyzer.analyze against synthetic sessions of one sample a second. The samples
 * helper builds HealthState lists with a baseline window, an intervention window and a feedback
 * window. Each test calls analyze directly with those samples, a mode, the start and end times,
 * and optional status, stop reason, safety events and feedback flag. It then compares the status,
 * scores, zones, "A:" analysis keys and confidence figures. The expected numbers are traced in
 * comments from the per-metric contributions the assertions imply.
 */
package org.fenvetra.healthdiy.core

import org.fenvetra.healthdiy.core.SessionStatus.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SessionAnalyzerTest {
    /**
     * Every sample timestamp and end time is offset from t0, so whole-second spans come out
     * exactly: 300_000 ms reports durationSec 300.
     */
    private val t0 = 1_000_000L
    /**
     * A null field leaves that signal without a value, which makes the metric non-comparable
     * between windows, as in the half-data case below.
     */
    private data class V(val hr: Double?, val hrv: Double?, val resp: Double?, val motion: Double?)

    /**
     * Unit, confidence and source are fixed, so only the value changes between samples.
     */
    private fun sig(v: Double?) = SignalValue(v, "u", 0.9, "t")

    // One sample a second for 300 s: baseline values up to 60 s, feedback values from 180 s, and
    // wild values in the unscored intervention between.
    private fun samples(base: V, after: V, sqi: Double = 0.9) = (0..300).map { s ->
        val v = when { s <= 60 -> base; s < 180 -> V(150.0, 250.0, 30.0, 2.0); else -> after }
        /**
         * overallSqi is the same for every sample; passing 0.64 makes the whole session low
         * quality.
         */
        HealthState(t0 + s * 1000L, sig(v.hr), sig(v.hrv), sig(v.resp), motion = sig(v.motion), overallSqi = sqi)
    }

    /**
     * The baseline scores 60 in RELAX, which is the overallScoreBefore that every scored case
     * below starts from.
     */
    private val base = V(70.0, 40.0, 12.0, 0.10)

    @Test
    fun scoredRelaxSessionImproves() {
        // HR 70 to 63 adds 2.4, HRV 40 to 50 adds 3.0, motion halved adds 4.0, breathing 10 adds 2.0.
        val a = SessionAnalyzer.analyze(samples(base, V(63.0, 50.0, 10.0, 0.05)), HealthMode.RELAX, t0, t0 + 300_000,
            safetyEvents = listOf("1:READY", "2:READY"), feedbackEnabled = true)
        assertEquals(COMPLETE, a.status)
        assertEquals(listOf(60, 71, 11, 71, 11), listOf(a.overallScoreBefore, a.overallScoreAfter, a.overallDelta, a.recoveryWindowScore, a.recoveryRetentionDelta))
        assertEquals(listOf(MetricZone.YELLOW, MetricZone.YELLOW), listOf(a.zoneBefore, a.zoneAfter))
        assertEquals(listOf("A:SUMMARY_UP", "A:REPEAT_SAME", "A:POSITIVE", "A:POSITIVE_OUTCOME", "A:SAFETY_OK"),
            listOf(a.summary, a.nextAction, a.improvementDirection, a.outcomeConclusion, a.safetyConclusion))
        // The index prefixes are stripped and the repeated READY is kept once.
        assertEquals(listOf("READY"), a.safetyEvents)
        assertEquals(listOf(90, 100, 132, 300), listOf(a.evidenceConfidencePct, a.dataCompletenessPct, a.protocolVersion, a.durationSec))
        // The delta is 63 − 70 from the feedback window against the baseline. The intervention
        // value of 150 does not enter it.
        assertEquals(-7.0, a.trends.first { it.key == "hr" }.delta!!, 1e-9)
    }

    @Test
    fun scoredNegativeAndLowReliabilityResults() {
        // HR rise -1.6, HRV drop -3.0, motion doubled -7 (capped), breathing 22 -2.0: after 46.
        val down = SessionAnalyzer.analyze(samples(base, V(77.0, 30.0, 22.0, 0.20)), HealthMode.RELAX, t0, t0 + 300_000)
        assertEquals(-14, down.overallDelta)
        assertEquals(listOf("A:SUMMARY_DOWN", "A:LOWER_OR_CANCEL", "A:NEGATIVE_OUTCOME"), listOf(down.summary, down.nextAction, down.outcomeConclusion))
        // Only HR and HRV comparable: ratio 0.5, reliability 45 overrides the advice; QUIET_MEASURE
        // HR within 5 % adds 1.5 and HRV adds 3.0: 64.5 rounds to 65, still flat.
        val half = SessionAnalyzer.analyze(samples(base.copy(resp = null, motion = null), V(68.0, 50.0, null, null)), HealthMode.QUIET_MEASURE, t0, t0 + 300_000)
        // Two of four metrics gives 50 % completeness. Confidence halves from the 90 seen with all
        // four metrics to 45.
        assertEquals(listOf(5, 45, 50), listOf(half.overallDelta, half.evidenceConfidencePct, half.dataCompletenessPct))
        assertEquals(listOf("A:SUMMARY_FLAT", "A:CHECK_WEAR_SQI", "A:FLAT"), listOf(half.summary, half.nextAction, half.improvementDirection))
    }

    @Test
    fun lowQualityDataGiveInvalid() {
        // Every sample sits below the quality floor, so the result is INVALID with no after score
        // even though ERROR was passed in, and completeness is 0.
        val a = SessionAnalyzer.analyze(samples(base, base, sqi = 0.64), HealthMode.RELAX, t0, t0 + 300_000, status = ERROR)
        assertEquals(INVALID, a.status)
        assertNull(a.overallScoreAfter)
        assertEquals(listOf("A:INSUFFICIENT", "A:SAVED_INSUFFICIENT", "A:SAFETY_LOW_SQI", "A:NO_VALID_DATA", "A:CHECK_WEAR_SQI"),
            listOf(a.summary, a.suggestion, a.safetyConclusion, a.outcomeConclusion, a.nextAction))
        assertEquals(listOf(0, 132, 300), listOf(a.dataCompletenessPct, a.protocolVersion, a.durationSec))
    }

    @Test
    fun abortKeepsItsStatusAndStopReason() {
        // Stopped at 90 s: no feedback window, so no score.
        val a = SessionAnalyzer.analyze(samples(base, base).take(91), HealthMode.BREATH_SYNC, t0, t0 + 90_000, ABORT, "VOICE_STOP")
        assertEquals(ABORT, a.status)
        assertEquals(90, a.durationSec)
        assertEquals(listOf("A:ABORT_NO_FULL", "A:ABORT_SAFETY:VOICE_STOP", "A:ABORT_NO_FULL"), listOf(a.summary, a.safetyConclusion, a.outcomeConclusion))
        // With no stop reason the safety conclusion uses USER_STOP, and a 900 s span with no
        // samples still reports 300 s.
        val empty = SessionAnalyzer.analyze(emptyList(), HealthMode.RELAX, t0, t0 + 900_000, ABORT)
        assertEquals(listOf("A:ABORT_NO_FULL", "A:ABORT_SAFETY:USER_STOP"), listOf(empty.summary, empty.safetyConclusion))
        assertEquals(listOf(300, 132), listOf(empty.durationSec, empty.protocolVersion))
    }

    @Test
    fun safetyConclusionPriority() {
        // Events are given in "index:CODE" form or bare. Signal trouble outranks headset and
        // thermal, headset outranks battery, and a bare ERROR maps to the device conclusion.
        fun conclusion(vararg events: String) = SessionAnalyzer.analyze(emptyList(), HealthMode.RELAX, t0, t0, safetyEvents = events.toList()).safetyConclusion
        assertEquals("A:SAFETY_LOW_SQI", conclusion("1:THERMAL", "2:NO_HEADSET_AUDIO_OFF", "3:SIGNAL_UNSTABLE"))
        assertEquals("A:SAFETY_HEADSET", conclusion("1:LOW_BATTERY", "2:HEADSET_DISCONNECTED_AUDIO_OFF"))
        assertEquals("A:SAFETY_DEVICE", conclusion("ERROR"))
        assertEquals("A:SAFETY_OK", conclusion("1:READY"))
    }
}
