/*
 * Steadies raw health readings for display. Each channel appears only after a steady good run, is
 * smoothed while good, and lingers briefly when lost. update() passes each channel through
 * filter(), whose per-key Channel state persists across calls until reset(). update() also smooths
 * the overall quality index.
 */
package org.fenvetra.healthdiy.core

class StableDisplayFilter(
    private val acquireMs: Long = 3_000L,
    private val holdMs: Long = 6_000L,
) {
    private data class Channel(
        var accepted: SignalValue? = null,
        var goodSinceMs: Long? = null,
        var lastGoodMs: Long = 0L,
    )

    private val channels = mutableMapOf<String, Channel>()
    private var smoothedSqi = 0.0

    fun reset() {
        channels.clear()
        smoothedSqi = 0.0
    }

    fun blank(nowMs: Long = System.currentTimeMillis()) = HealthState(timestampMs = nowMs)

    fun update(raw: HealthState): HealthState {
        // Each channel has its own confidence threshold and acquisition time; only hr and hrv use
        // acquireMs.
        val hr = filter("hr", raw.hr, raw.timestampMs, 0.65, acquireMs)
        val hrv = filter("hrv", raw.hrvRmssd, raw.timestampMs, 0.72, acquireMs)
        val resp = filter("resp", raw.respiration, raw.timestampMs, 0.60, 3_000L)
        val spo2 = filter("spo2", raw.spo2, raw.timestampMs, 0.70, 1_000L)
        val motion = filter("motion", raw.motion, raw.timestampMs, 0.50, 500L)
        val acoustic = filter("acoustic", raw.acousticLevel, raw.timestampMs, 0.50, 500L)
        val hasBio = hr.value != null || hrv.value != null || resp.value != null || spo2.value != null
        // With no biometric channel, the target is zero whatever raw.overallSqi says.
        val target = if (hasBio) raw.overallSqi.coerceIn(0.0, 1.0) else 0.0
        // Exponential smoothing of the signal quality index; restarts from the target when at zero
        smoothedSqi = if (smoothedSqi <= 0.0) target else smoothedSqi * 0.82 + target * 0.18
        // Drops the index straight to zero instead of letting it decay by 0.82 per call.
        if (!hasBio && target == 0.0) smoothedSqi = 0.0
        return raw.copy(hr = hr, hrvRmssd = hrv, respiration = resp, spo2 = spo2, motion = motion, acousticLevel = acoustic, overallSqi = smoothedSqi.coerceIn(0.0, 1.0))
    }

    // A channel is shown only after staying good for the acquisition time; once lost,
    // the last accepted value is held with reduced confidence for up to holdMs.
    private fun filter(key: String, raw: SignalValue, now: Long, minConfidence: Double, acquisitionMs: Long): SignalValue {
        val c = channels.getOrPut(key) { Channel() }
        val good = raw.value != null && raw.confidence >= minConfidence
        return if (good) {
            if (c.goodSinceMs == null) c.goodSinceMs = now
            // Gating applies only while nothing is accepted, so a held channel returns on its
            // first good sample. For example, hr that has been good since 1000 ms stays blank at
            // 3500 ms and shows at 4000 ms.
            if (c.accepted == null && now - (c.goodSinceMs ?: now) < acquisitionMs) {
                SignalValue(null, raw.unit, 0.0, raw.source)
            } else {
                val prior = c.accepted
                val alpha = when (key) { "hr" -> 0.28; "hrv" -> 0.20; "resp" -> 0.22; "motion" -> 0.35; else -> 0.40 }
                // Blends toward the new reading: a prior hr of 60, a raw value of 70 and an alpha
                // of 0.28 give 60*0.72+70*0.28=62.8.
                val value = if (prior?.value != null && raw.value != null) prior.value * (1 - alpha) + raw.value * alpha else raw.value
                c.accepted = raw.copy(value = value)
                c.lastGoodMs = now
                c.accepted!!
            }
        } else {
            // Any bad sample restarts the acquisition timer.
            c.goodSinceMs = null
            if (c.accepted != null && now - c.lastGoodMs <= holdMs) {
                // The held value keeps its number, but its confidence is capped at 0.52.
                c.accepted!!.copy(confidence = minOf(c.accepted!!.confidence, 0.52))
            } else {
                c.accepted = null
                SignalValue(null, raw.unit, 0.0, raw.source)
            }
        }
    }
}
