/*
 * Turns a stream of timestamped optical pulse samples, each with contact, motion and clipping
 * scores, into a heart rate, an RMSSD value and quality scores. Each add call appends one sample,
 * drops samples older than maxWindowMs relative to it, and recomputes everything from the whole
 * buffer. calculate removes the baseline, smooths the signal and picks peaks. It turns the peaks
 * into cleaned inter-beat intervals and blends several quality factors into hrSqi and hrvSqi,
 * which decide whether heart rate and RMSSD are reported.
 */
package org.fenvetra.healthdiy.sensors

import java.util.ArrayDeque
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

internal class PpgSignalProcessor(private val maxWindowMs: Long = 30_000L) {
    private data class Sample(
        val timeMs: Long,
        val value: Double,
        val contact: Double,
        val motion: Double,
        val clipped: Double,
    )

    private val samples = ArrayDeque<Sample>()

    fun reset() = samples.clear()

    fun add(
        tMs: Long,
        signal: Double,
        contactScore: Double,
        motionRms: Double,
        clippedFraction: Double,
    ): PpgFrameResult {
        /**
         * Contact and clipping are clamped to 0..1 and motion to non-negative on entry, so later
         * averages stay in range; the signal value is stored unchanged.
         */
        samples.addLast(Sample(tMs, signal, contactScore.coerceIn(0.0, 1.0), motionRms.coerceAtLeast(0.0), clippedFraction.coerceIn(0.0, 1.0)))
        /**
         * Eviction is measured from the newest tMs: with the default 30000, a sample at 1000 is
         * dropped once a sample at 31001 arrives.
         */
        while (samples.isNotEmpty() && tMs - samples.first().timeMs > maxWindowMs) {
            samples.removeFirst()
        }
        return calculate()
    }

    private fun calculate(): PpgFrameResult {
        val s = samples.toList()
        // Fewer than 80 samples or under 8 s of span gives a WARMUP result with no heart rate,
        // zero quality and zero intervals.
        if (s.size < 80 || s.last().timeMs - s.first().timeMs < 8_000L) {
            return PpgFrameResult(null, null, 0.0, 0.0, avg(s.map { it.contact }), avg(s.map { it.motion }), 0, "WARMUP")
        }

        val t = s.map { it.timeMs }
        // Gaps outside 5..250 ms are left out of the cadence estimate; 33 ms is used when none
        // remain.
        val dtsAll = t.zipWithNext { a, b -> (b - a).toDouble() }.filter { it in 5.0..250.0 }
        val medianDt = median(dtsAll) ?: 33.0
        val durationMs = (s.last().timeMs - s.first().timeMs).toDouble().coerceAtLeast(1.0)
        val expectedSamples = (durationMs / medianDt + 1.0).coerceAtLeast(1.0)
        // Example: 10000 ms at a 33 ms median gap expects about 304 samples, so 250 received gives
        // coverage of about 0.82.
        val cadenceCoverage = (s.size / expectedSamples).coerceIn(0.0, 1.0)
        val dtDispersion = ((medianAbsoluteDeviation(dtsAll) ?: medianDt) / medianDt.coerceAtLeast(1.0)).coerceIn(0.0, 1.0)
        // Stability reaches zero once the gap dispersion is a quarter of the median gap.
        val cadenceStability = (1.0 - 4.0 * dtDispersion).coerceIn(0.0, 1.0)
        val cadenceScore = (cadenceCoverage * cadenceStability).coerceIn(0.0, 1.0)

        // Remove the slow baseline with a moving average built from prefix sums.
        val values = s.map { it.value }
        val prefix = DoubleArray(values.size + 1)
        values.forEachIndexed { i, v -> prefix[i + 1] = prefix[i] + v }
        // The radius covers about half a second: at 33 ms, 500/33 gives 15, a 31-sample window,
        // clamped to 3..30. Windows shrink at the edges.
        val radius = (500.0 / medianDt).toInt().coerceIn(3, 30)
        val detrended = DoubleArray(values.size)
        for (i in detrended.indices) {
            val start = (i - radius).coerceAtLeast(0)
            val end = (i + radius + 1).coerceAtMost(values.size)
            detrended[i] = values[i] - ((prefix[end] - prefix[start]) / (end - start).coerceAtLeast(1))
        }

        // Three-point smoothing of the detrended signal.
        val smooth = DoubleArray(detrended.size)
        for (i in smooth.indices) {
            val a = (i - 1).coerceAtLeast(0)
            val b = (i + 2).coerceAtMost(smooth.size)
            var sum = 0.0
            for (j in a until b) sum += detrended[j]
            smooth[i] = sum / (b - a).coerceAtLeast(1)
        }
        val centre = median(smooth.toList()) ?: 0.0
        val mad = medianAbsoluteDeviation(smooth.toList()) ?: 0.0
        val sd = standardDeviation(smooth.toList())
        // The threshold is the median plus the larger of 0.9 times MAD or 0.2 times the standard
        // deviation.
        val threshold = centre + max(mad * 0.9, sd * 0.20)
        val refractoryMs = 280L
        val peakTimes = mutableListOf<Long>()
        // Long.MIN_VALUE / 4 lets the first refractory check pass without overflowing the
        // subtraction.
        var lastPeak = Long.MIN_VALUE / 4
        // A peak must exceed the threshold and be a local maximum over two neighbours on each side.
        for (i in 2 until smooth.size - 2) {
            val isPeak = smooth[i] > threshold &&
                smooth[i] >= smooth[i - 1] &&
                smooth[i] > smooth[i + 1] &&
                smooth[i] >= smooth[i - 2] &&
                smooth[i] > smooth[i + 2]
            // With a 280 ms refractory gap the detected rate tops out near 214 bpm; a later peak
            // inside the gap is skipped, whatever its height.
            if (isPeak && s[i].timeMs - lastPeak >= refractoryMs) {
                peakTimes += s[i].timeMs
                lastPeak = s[i].timeMs
            }
        }

        // Only intervals of 300..2000 ms, which is 200 down to 30 bpm, are kept.
        val rawIbis = peakTimes.zipWithNext { a, b -> (b - a).toDouble() }.filter { it in 300.0..2_000.0 }
        val ibis = cleanRr(rawIbis)
        val ibiMedian = median(ibis)
        val ibiRobustDisp = medianAbsoluteDeviation(ibis)
        val ibiRegularity = if (ibiMedian != null && ibiRobustDisp != null) {
            (1.0 - 3.0 * (ibiRobustDisp / ibiMedian.coerceAtLeast(1.0))).coerceIn(0.0, 1.0)
        } else {
            0.0
        }
        val pulseCountScore = (ibis.size / 10.0).coerceIn(0.0, 1.0)

        val contact = avg(s.map { it.contact }).coerceIn(0.0, 1.0)
        val motion = rms(s.map { it.motion })
        val motionScore = when {
            motion <= 0.10 -> 1.0
            motion >= 0.65 -> 0.0
            else -> (1.0 - (motion - 0.10) / 0.55).coerceIn(0.0, 1.0)
        }
        val clipped = avg(s.map { it.clipped }).coerceIn(0.0, 1.0)
        // The exposure score reaches zero once 20% of samples are clipped on average.
        val exposureScore = (1.0 - 5.0 * clipped).coerceIn(0.0, 1.0)
        val normalizedAmplitude = (mad / abs(avg(values)).coerceAtLeast(1.0)).coerceAtLeast(0.0)
        val amplitudeScore = ((normalizedAmplitude - 0.00035) / 0.0065).coerceIn(0.0, 1.0)

        var hrSqi = (
            0.24 * contact +
                0.20 * motionScore +
                0.14 * cadenceScore +
                0.10 * exposureScore +
                0.22 * ibiRegularity +
                0.10 * min(amplitudeScore, pulseCountScore)
            ).coerceIn(0.0, 1.0)
        // Hard caps keep hrSqi below the 0.65 heart-rate gate whenever any single factor is poor.
        if (contact < 0.52) hrSqi = min(hrSqi, 0.45)
        if (motion > 0.45) hrSqi = min(hrSqi, 0.50)
        if (clipped > 0.12) hrSqi = min(hrSqi, 0.50)
        if (ibis.size < 8) hrSqi = min(hrSqi, 0.50)
        if (cadenceScore < 0.55) hrSqi = min(hrSqi, 0.55)

        // Heart rate needs hrSqi of at least 0.65 and 8 intervals; a median of 800 ms gives 75
        // bpm, and results outside 35..220 become null.
        val heartRate = ibiMedian?.takeIf { hrSqi >= 0.65 && ibis.size >= 8 }?.let { (60_000.0 / it).takeIf { bpm -> bpm in 35.0..220.0 } }
        var hrvSqi = min(hrSqi, 0.80 * hrSqi + 0.20 * ibiRegularity).coerceIn(0.0, 1.0)
        // Under 12 intervals or 20 s of data, the cap of 0.60 keeps hrvSqi below the 0.72 RMSSD
        // gate.
        if (ibis.size < 12 || s.last().timeMs - s.first().timeMs < 20_000L) hrvSqi = min(hrvSqi, 0.60)
        val rmssd = if (hrvSqi >= 0.72 && ibis.size >= 12) rmssd(ibis).takeIf { it in 3.0..300.0 } else null
        // The first matching condition wins, in this order.
        val reason = when {
            contact < 0.52 -> "CONTACT_LOW"
            motion > 0.45 -> "MOTION_HIGH"
            clipped > 0.12 -> "EXPOSURE_CLIPPED"
            cadenceScore < 0.55 -> "FRAME_DISCONTINUITY"
            ibis.size < 8 -> "PULSE_INSUFFICIENT"
            hrSqi < 0.65 -> "SIGNAL_QUALITY_LOW"
            rmssd == null -> "HR_ONLY"
            else -> "OK"
        }
        return PpgFrameResult(heartRate, rmssd, hrSqi, hrvSqi, contact, motion, ibis.size, reason)
    }

    private fun cleanRr(rr: List<Double>): List<Double> {
        // With fewer than 5 intervals there is too little data for an outlier test, so only the
        // range filter applies.
        if (rr.size < 5) return rr.filter { it in 300.0..2_000.0 }
        val med = median(rr) ?: return emptyList()
        val robust = (medianAbsoluteDeviation(rr) ?: 1.0).coerceAtLeast(1.0)
        // The tolerance is at least 180 ms from the median, for example 4.5 * 50 = 225 ms when MAD
        // is 50.
        val tolerance = max(180.0, 4.5 * robust)
        return rr.filter { it in 300.0..2_000.0 && abs(it - med) <= tolerance }
    }

    private fun rmssd(rr: List<Double>): Double {
        if (rr.size < 2) return Double.NaN
        val diffs = rr.zipWithNext { a, b -> b - a }
        // Returns the root mean square of successive interval differences: 800, 820, 810 gives
        // sqrt((400 + 100) / 2), about 15.8.
        return sqrt(diffs.map { it.pow(2) }.average())
    }

    private fun avg(x: List<Double>) = if (x.isEmpty()) 0.0 else x.average()
    private fun rms(x: List<Double>) = if (x.isEmpty()) 0.0 else sqrt(x.map { it * it }.average())
    private fun standardDeviation(x: List<Double>): Double {
        if (x.isEmpty()) return 0.0
        val m = x.average()
        return sqrt(x.map { (it - m).pow(2) }.average())
    }
    private fun median(x: List<Double>): Double? {
        if (x.isEmpty()) return null
        val s = x.sorted()
        // For an even count, the two middle values are averaged.
        return if (s.size % 2 == 1) s[s.size / 2] else (s[s.size / 2 - 1] + s[s.size / 2]) / 2.0
    }
    private fun medianAbsoluteDeviation(x: List<Double>): Double? {
        val m = median(x) ?: return null
        return median(x.map { abs(it - m) })
    }
}
