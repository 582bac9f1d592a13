/*
 * Turns one session's timed health samples into a SessionAnalysis record. Samples are sorted and
 * cut into fixed windows measured from the start time: baseline over the first 60 s, feedback over
 * 180–240 s and recovery over 240–300 s. Trimmed means of HR, HRV, respiration and motion are
 * taken only from samples and values that pass a 0.65 quality gate, and responseDelta scores the
 * change from baseline with rules that depend on the mode. There are three ways out: no samples at
 * all, too little comparable data (trends only, null scores), or a full score centred on 60 with
 * coded "A:" verdicts. The object keeps no mutable state.
 */
package org.fenvetra.healthdiy.core

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

object SessionAnalyzer {
    /**
     * Phase lengths in milliseconds. analyze lays them end to end from startedAt, so the protocol
     * spans 300 s, the same length reported for COMPLETE sessions.
     */
    private const val BASELINE_MS = 60_000L
    private const val INTERVENE_MS = 120_000L
    private const val VERIFY_MS = 60_000L
    private const val RECOVERY_MS = 60_000L
    /**
     * One gate used for window membership, for per-value confidence, for the window SQI means and
     * for the recovery check.
     */
    private const val MIN_ANALYSIS_SQI = 0.65
    // Records from this protocol tell feedback sessions from control sessions.
    const val PROTOCOL_VERSION = 132

    /**
     * endedAt caps the upper bound of every window and sets the reported duration of sessions that
     * are not complete.
     */
    fun analyze(
        samples: List<HealthState>,
        mode: HealthMode,
        startedAt: Long,
        endedAt: Long = System.currentTimeMillis(),
        status: SessionStatus = SessionStatus.COMPLETE,
        stopReason: String? = null,
        safetyEvents: List<String> = emptyList(),
        feedbackEnabled: Boolean = false,
    ): SessionAnalysis {
        // Whole elapsed seconds, never negative, so an endedAt before startedAt gives 0.
        val rawDuration = ((endedAt - startedAt) / 1000L).toInt().coerceAtLeast(0)
        // A COMPLETE session always reports 300 s. Any other status reports the elapsed time
        // capped at 300, so an abort after 130 000 ms reports 130.
        val duration = if (status == SessionStatus.COMPLETE) 300 else rawDuration.coerceAtMost(300)
        // Keeps the text after the first colon, and an event without a colon stays whole. So
        // "X:LOW_BATTERY" and "Y:LOW_BATTERY" collapse into one LOW_BATTERY entry.
        val safety = safetyEvents.map { it.substringAfter(":") }.distinct()
        // Sorting only sets the order of trend points, because window filtering does not depend on
        // it.
        val ordered = samples.sortedBy { it.timestampMs }
        // Every status except ABORT becomes INVALID when the data are insufficient, no samples at
        // all included.
        val partialStatus = if (status == SessionStatus.ABORT) SessionStatus.ABORT else SessionStatus.INVALID
        if (ordered.isEmpty()) {
            return emptyAnalysis(mode, startedAt, endedAt, duration, partialStatus, stopReason, safetyConclusionOf(status, stopReason, safety), safety, feedbackEnabled)
        }
        // Protocol phases: baseline, intervention, verification window, recovery.
        val baselineStart = startedAt
        val baselineEnd = startedAt + BASELINE_MS
        // Samples from 60 s to 180 s after the start fall in no window. Bounds are inclusive, so a
        // sample stamped exactly 240 s counts in both the feedback and the recovery window.
        val feedbackStart = baselineEnd + INTERVENE_MS
        val feedbackEnd = feedbackStart + VERIFY_MS
        val recoveryStart = feedbackEnd
        val recoveryEnd = recoveryStart + RECOVERY_MS
        val baseline = windowSamples(ordered, endedAt, baselineStart, baselineEnd)
        val feedback = windowSamples(ordered, endedAt, feedbackStart, feedbackEnd)
        val recovery = windowSamples(ordered, endedAt, recoveryStart, recoveryEnd)

        val baseHr = baseline.robustMeanOf { it.hr }
        val fbHr = feedback.robustMeanOf { it.hr }
        val recHr = recovery.robustMeanOf { it.hr }
        val baseHrv = baseline.robustMeanOf { it.hrvRmssd }
        val fbHrv = feedback.robustMeanOf { it.hrvRmssd }
        val recHrv = recovery.robustMeanOf { it.hrvRmssd }
        val baseResp = baseline.robustMeanOf { it.respiration }
        val fbResp = feedback.robustMeanOf { it.respiration }
        val recResp = recovery.robustMeanOf { it.respiration }
        val baseMotion = baseline.robustMeanOf { it.motion }
        val fbMotion = feedback.robustMeanOf { it.motion }
        val recMotion = recovery.robustMeanOf { it.motion }

        // An empty window gives 0.0. windowSamples keeps only samples at or above 0.65, so a
        // non-empty window's mean cannot fall below the gate, and the SQI checks in
        // enoughComparable fail only on empty windows.
        val baseQ = robustMean(baseline.map { it.overallSqi }) ?: 0.0
        val fbQ = robustMean(feedback.map { it.overallSqi }) ?: 0.0
        val recQ = robustMean(recovery.map { it.overallSqi }) ?: 0.0
        val comparable = listOf(baseHr to fbHr, baseHrv to fbHrv, baseResp to fbResp, baseMotion to fbMotion)
        // Share of the four metric pairs that have both means present, e.g. three of four gives
        // 0.75.
        val comparableRatio = comparable.count { it.first != null && it.second != null }.toDouble() / comparable.size
        // Full scoring needs at least 15 gated samples in both baseline and feedback, an HR mean
        // in each, and at least two of the four pairs.
        val enoughComparable = baseline.size >= 15 && feedback.size >= 15 && baseHr != null && fbHr != null &&
            baseQ >= MIN_ANALYSIS_SQI && fbQ >= MIN_ANALYSIS_SQI && comparableRatio >= 0.50

        val feedbackDelta = responseDelta(mode, baseHr, baseHrv, baseResp, baseMotion, fbHr, fbHrv, fbResp, fbMotion)
        // Recovery is compared against the same baseline, not against the feedback window.
        val recoveryDelta = responseDelta(mode, baseHr, baseHrv, baseResp, baseMotion, recHr, recHrv, recResp, recMotion)
        val baselinePoint = TrendPoint(60, 0.0, MetricZone.YELLOW)
        // Zones come from 60 plus the rounded delta. The delta is already bounded to ±18, so the
        // value stays between 42 and 78.
        val feedbackPoint = TrendPoint(240, feedbackDelta, ZoneRules.responseZone((60 + feedbackDelta.roundToInt()).coerceIn(0,100)))
        val recoveryPoint = TrendPoint(300, recoveryDelta, ZoneRules.responseZone((60 + recoveryDelta.roundToInt()).coerceIn(0,100)))
        val responseTrend = MetricTrend(
            "feedback_response", "feedback response", "index", listOf(baselinePoint, feedbackPoint, recoveryPoint),
            0.0, feedbackDelta, feedbackDelta, null, min(baseQ, fbQ)
        )

        val hrTrend = ordered.metricTrend("hr", "HR", "bpm", baseline, feedback, baseQ, fbQ, startedAt) { it.hr }
        val hrvTrend = ordered.metricTrend("hrv", "HRV", "ms", baseline, feedback, baseQ, fbQ, startedAt) { it.hrvRmssd }
        val respTrend = ordered.metricTrend("respiration", "respiration", "breaths/min", baseline, feedback, baseQ, fbQ, startedAt) { it.respiration }
        val motionTrend = ordered.metricTrend("motion", "motion", "m/s²", baseline, feedback, baseQ, fbQ, startedAt) { it.motion }
        // Each sample's SQI is scaled to 0–100, and a zero SQI is plotted as no value. The
        // averages and their difference are null when either window is empty.
        val sqiTrend = MetricTrend(
            "sqi", "SQI", "/100",
            ordered.map { state -> TrendPoint(state.secondsSince(startedAt), state.overallSqi.takeIf { it > 0.0 }?.times(100.0), ZoneRules.qualityZone(state.overallSqi)) },
            baseline.takeIf { it.isNotEmpty() }?.let { baseQ * 100.0 },
            feedback.takeIf { it.isNotEmpty() }?.let { fbQ * 100.0 },
            if (baseline.isNotEmpty() && feedback.isNotEmpty()) (fbQ - baseQ) * 100.0 else null,
            null, min(baseQ, fbQ)
        )
        val trends = listOf(hrTrend, hrvTrend, respTrend, motionTrend, sqiTrend, responseTrend)
        // Each window's factor reaches its cap at 30 samples, and the smaller of the two factors
        // is used.
        val sampleFactor = min((baseline.size / 30.0).coerceIn(0.0,1.0), (feedback.size / 30.0).coerceIn(0.0,1.0))
        // Example: SQI means 0.80 and 0.90, all four pairs present, and 30 baseline and 15
        // feedback samples give a factor of 0.5. That yields 80 × 1.0 × 0.875 = 70.
        val reliability = (min(baseQ, fbQ) * 100.0 * comparableRatio * (0.75 + 0.25*sampleFactor)).roundToInt().coerceIn(0,100)
        // Reported completeness is the comparable ratio alone, e.g. 0.75 gives 75.
        val validity = (comparableRatio * 100.0).roundToInt().coerceIn(0,100)
        // This path still returns the trends computed above but leaves every score null. For a
        // status other than ABORT, the safety conclusion is fixed at low SQI whatever the events
        // say.
        if (!enoughComparable) {
            return SessionAnalysis(
                sessionId="S-$startedAt", startedAtMs=startedAt, durationSec=duration, mode=mode,
                overallScoreBefore=null, overallScoreAfter=null, overallDelta=null, zoneBefore=MetricZone.UNKNOWN, zoneAfter=MetricZone.UNKNOWN, trends=trends,
                summary = if (partialStatus == SessionStatus.ABORT) "A:ABORT_NO_FULL" else "A:INSUFFICIENT",
                suggestion = "A:SAVED_INSUFFICIENT", dataCompletenessPct=validity,
                status=partialStatus, endedAtMs=endedAt, stopReason=stopReason,
                safetyConclusion = if (partialStatus == SessionStatus.ABORT) safetyConclusionOf(status, stopReason, safety) else "A:SAFETY_LOW_SQI",
                safetyEvents=safety, outcomeConclusion = if (partialStatus == SessionStatus.ABORT) "A:ABORT_NO_FULL" else "A:NO_VALID_DATA",
                improvementDirection="A:NO_RELIABLE", nextAction="A:CHECK_WEAR_SQI", evidenceConfidencePct=reliability,
                feedbackEnabled=feedbackEnabled, feedbackWindowScore=null, recoveryWindowScore=null, feedbackEffectDelta=null, recoveryRetentionDelta=null,
                protocolVersion=PROTOCOL_VERSION
            )
        }
        val before = 60
        // Example: a feedback delta of 7.4 gives 67 and a delta of 7, which clears the +6 cutoff
        // used by summary, advice, direction and outcome.
        val after = (before + feedbackDelta).roundToInt().coerceIn(35,85)
        // Recovery gets a score only when its SQI mean passes the gate and it has an HR mean.
        // Otherwise retained and its delta stay null.
        val retained = if (recQ >= MIN_ANALYSIS_SQI && recHr != null) (before + recoveryDelta).roundToInt().coerceIn(35,85) else null
        val delta = after - before
        val retainedDelta = retained?.let { it - before }
        val summary = when {
            delta >= 6 -> "A:SUMMARY_UP"
            delta <= -6 -> "A:SUMMARY_DOWN"
            else -> "A:SUMMARY_FLAT"
        }
        val advice = when {
            // Low reliability is checked first, so even a strong rise with weak evidence asks the
            // user to check wear.
            reliability < 65 -> "A:CHECK_WEAR_SQI"
            delta >= 6 -> "A:REPEAT_SAME"
            delta <= -6 -> "A:LOWER_OR_CANCEL"
            else -> "A:KEEP_LOW"
        }
        val direction = when {
            delta >= 6 -> "A:POSITIVE"
            delta <= -6 -> "A:NEGATIVE"
            else -> "A:FLAT"
        }
        val outcome = when {
            // A session that ended with ABORT but still had enough data keeps status ABORT and
            // full scores. Only the outcome is marked as not full.
            status == SessionStatus.ABORT -> "A:ABORT_NO_FULL"
            delta >= 6 -> "A:POSITIVE_OUTCOME"
            delta <= -6 -> "A:NEGATIVE_OUTCOME"
            else -> "A:FLAT_OUTCOME"
        }
        return SessionAnalysis(
            sessionId="S-$startedAt", startedAtMs=startedAt, durationSec=duration, mode=mode,
            overallScoreBefore=before, overallScoreAfter=after, overallDelta=delta,
            zoneBefore=ZoneRules.responseZone(before), zoneAfter=ZoneRules.responseZone(after), trends=trends,
            summary=summary, suggestion=advice, dataCompletenessPct=validity,
            status=status, endedAtMs=endedAt, stopReason=stopReason,
            safetyConclusion=safetyConclusionOf(status, stopReason, safety), safetyEvents=safety,
            outcomeConclusion=outcome, improvementDirection=direction, nextAction=advice,
            evidenceConfidencePct=reliability, feedbackEnabled=feedbackEnabled,
            feedbackWindowScore=after, recoveryWindowScore=retained, feedbackEffectDelta=delta, recoveryRetentionDelta=retainedDelta,
            protocolVersion=PROTOCOL_VERSION
        )
    }

    /**
     * Adds four capped terms and clamps the sum to ±18, and each term is skipped when either of
     * its means is null. BREATH_SYNC example: motion 0.20→0.10 gives 4, HRV 40→50 ms gives 3, HR
     * 80→74 gives 1.8 and respiration at 8 gives 5, for a total of 13.8.
     */
    private fun responseDelta(mode: HealthMode, baseHr: Double?, baseHrv: Double?, baseResp: Double?, baseMotion: Double?, afterHr: Double?, afterHrv: Double?, afterResp: Double?, afterMotion: Double?): Double {
        var total = 0.0
        // Relative fall in motion times 8, capped at ±7. It applies only when the baseline motion
        // is above 0.03.
        if (baseMotion != null && afterMotion != null && baseMotion > 0.03) total += ((baseMotion-afterMotion) / baseMotion * 8.0).coerceIn(-7.0,7.0)
        // Relative rise in HRV times 12, capped at ±5. It applies only when both means lie in
        // 3–300 ms.
        if (baseHrv != null && afterHrv != null && baseHrv in 3.0..300.0 && afterHrv in 3.0..300.0) total += ((afterHrv-baseHrv) / baseHrv * 12.0).coerceIn(-5.0,5.0)
        if (baseHr != null && afterHr != null && baseHr > 0.0) {
            val drop = (baseHr-afterHr) / baseHr
            total += when (mode) {
                // In these modes a falling HR earns up to 4, and a rising HR costs up to 4 at a
                // gentler slope. Other modes give 1.5 for holding within ±5% and deduct beyond
                // that, e.g. a 10% change costs 1.2.
                HealthMode.RELAX, HealthMode.BREATH_SYNC -> if (drop >= 0.0) (drop*24.0).coerceIn(0.0,4.0) else (drop*16.0).coerceIn(-4.0,0.0)
                else -> if (abs(drop) <= 0.05) 1.5 else (-(abs(drop)-0.05)*24.0).coerceIn(-4.0,0.0)
            }
        }
        // Respiration counts only when the later rate lies in 5–24 breaths/min.
        if (baseResp != null && afterResp != null && afterResp in 5.0..24.0) {
            total += when (mode) {
                HealthMode.RELAX -> if (afterResp in 6.0..18.0 && afterResp <= baseResp + 4.0) 2.0 else -2.0
                // A rate of exactly 10.5 matches the first range and scores 5.
                HealthMode.BREATH_SYNC -> if (afterResp in 5.0..10.5) 5.0 else if (afterResp in 10.5..18.0) 2.0 else -3.0
                else -> if (abs(afterResp-baseResp) <= 4.0) 1.5 else -1.5
            }
        }
        // The four caps add up to 21, so the clamp can cut the top of the range.
        return total.coerceIn(-18.0,18.0)
    }

    /**
     * Samples after endedAt are ignored, and samples below the SQI gate are dropped before any
     * metric is read.
     */
    private fun windowSamples(ordered: List<HealthState>, endedAt: Long, from: Long, to: Long) = ordered.filter {
        it.timestampMs in from..min(to, endedAt) && it.overallSqi >= MIN_ANALYSIS_SQI
    }
    /**
     * A value counts only if it is present and its own confidence meets 0.65, separately from the
     * sample's overall SQI.
     */
    private fun List<HealthState>.confidentValues(get: (HealthState) -> SignalValue): List<Double> = mapNotNull { state ->
        get(state).takeIf { it.value != null && it.confidence >= MIN_ANALYSIS_SQI }?.value
    }
    private fun List<HealthState>.robustMeanOf(get: (HealthState) -> SignalValue): Double? = robustMean(confidentValues(get))
    /**
     * Whole seconds, truncated, and samples stamped before the start map to 0.
     */
    private fun HealthState.secondsSince(startedAt: Long): Int = ((timestampMs - startedAt)/1000L).toInt().coerceAtLeast(0)
    private fun List<HealthState>.metricTrend(key: String, label: String, unit: String, baseline: List<HealthState>, feedback: List<HealthState>, baseQ: Double, fbQ: Double, startedAt: Long, get: (HealthState) -> SignalValue): MetricTrend {
        val points = map { sample ->
            val sig = get(sample)
            // Plotted points use a looser 0.60 confidence cut than the 0.65 used for the averages.
            // So a point can appear on the chart yet be left out of the means.
            TrendPoint(sample.secondsSince(startedAt), if (sig.confidence >= 0.60) sig.value else null, ZoneRules.qualityZone(sig.confidence))
        }
        val baseAvg = baseline.robustMeanOf(get)
        val fbAvg = feedback.robustMeanOf(get)
        return MetricTrend(key, label, unit, points, baseAvg, fbAvg, if (baseAvg != null && fbAvg != null) fbAvg - baseAvg else null, null, min(baseQ, fbQ))
    }
    /**
     * Called only when there are no samples: it returns no trends, zero completeness and
     * confidence, and null scores. Its arguments are positional, in SessionAnalysis order.
     */
    private fun emptyAnalysis(mode: HealthMode, startedAt: Long, endedAt: Long, duration: Int, status: SessionStatus, stopReason: String?, safetyConclusion: String, safety: List<String>, feedbackEnabled: Boolean) = SessionAnalysis(
        "S-$startedAt", startedAt, duration, mode, null, null, null, MetricZone.UNKNOWN, MetricZone.UNKNOWN, emptyList(),
        if (status == SessionStatus.ABORT) "A:ABORT_NO_FULL" else "A:NO_VALID_DATA", "A:CHECK_WEAR_SQI", 0, status, endedAt, stopReason, safetyConclusion, safety,
        if (status == SessionStatus.ABORT) "A:ABORT_NO_FULL" else "A:NO_VALID_DATA", "A:NO_RELIABLE", "A:CHECK_WEAR_SQI", 0, feedbackEnabled, null, null, null, null, PROTOCOL_VERSION
    )

    /**
     * Checks run in order and the first match wins, so events naming both LOW_SQI and HEADSET give
     * the low SQI verdict. An abort without a stop reason reports USER_STOP.
     */
    private fun safetyConclusionOf(status: SessionStatus, stopReason: String?, safety: List<String>): String = when {
        status == SessionStatus.ABORT -> "A:ABORT_SAFETY:${stopReason ?: "USER_STOP"}"
        safety.any { it.contains("LOW_SQI") || it.contains("SIGNAL_UNSTABLE") } -> "A:SAFETY_LOW_SQI"
        safety.any { it.contains("HEADSET") || it.contains("AUDIO_OFF") } -> "A:SAFETY_HEADSET"
        safety.any { it.contains("LOW_BATTERY") || it.contains("THERMAL") || it.contains("ERROR") } -> "A:SAFETY_DEVICE"
        else -> "A:SAFETY_OK"
    }

    // Trimmed mean: drops about 10% from each end once there are at least 6 values.
    private fun robustMean(values: List<Double>): Double? {
        if (values.isEmpty()) return null
        val sorted = values.sorted()
        if (sorted.size < 6) return sorted.average()
        // From 6 to 19 values the trim is 1 per end, because size × 0.10 truncates to 0 or 1 and
        // is raised to 1. At 20 values it becomes 2, and 12 values average the middle 10.
        val trim = (sorted.size * 0.10).toInt().coerceAtLeast(1)
        // The end index is kept above the start, so the slice is never empty.
        return sorted.subList(trim, (sorted.size-trim).coerceAtLeast(trim+1)).average()
    }
}
