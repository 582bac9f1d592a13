/*
 * Estimates breathing rate from microphone loudness. start() needs RECORD_AUDIO and launches a
 * thread that reads chunks of 8 kHz mono PCM and takes each chunk's RMS. It keeps a 30-second
 * envelope of (time, rms) pairs, and for each chunk it sends a "respiration" datum from
 * estimateResp and an "acoustic" datum with the raw RMS. The IMU engine's shared motionRms gates
 * the estimate. recentResp carries up to seven rates between calls, and start() and stop() clear
 * it.
 */
package org.fenvetra.healthdiy.sensors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import java.util.ArrayDeque
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import org.fenvetra.healthdiy.healthdata.EvidenceClass
import org.fenvetra.healthdiy.healthdata.HealthDatum

class MicRespirationEngine(private val context: Context, private val onDatum: (HealthDatum) -> Unit) {
    private var thread: Thread? = null
    @Volatile private var running = false
    private val recentResp = ArrayDeque<Double>()

    fun start() {
        if (running) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) return
        running = true
        recentResp.clear()
        thread = Thread {
            val rate = 8000
            // 800 samples at 8000 Hz is 100 ms, so a full read adds about ten envelope points a
            // second.
            val buf = ShortArray(800)
            val min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            // rate / 5 is 1600 bytes, exactly one 800-sample chunk of 16-bit audio, unless the
            // platform minimum is larger.
            val rec = AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, max(min, rate / 5))
            val env = ArrayDeque<Pair<Long, Double>>()
            try {
                rec.startRecording()
                while (running) {
                    val n = rec.read(buf, 0, buf.size)
                    // A negative count is a read error code, which ends the loop like a thrown one.
                    if (n < 0) throw IllegalStateException("AudioRecord.read: $n")
                    if (n == 0) continue
                    // The RMS covers only the n samples actually read, not the whole buffer.
                    val rms = sqrt(buf.take(n).sumOf { it.toDouble() * it }/n)
                    val now = System.currentTimeMillis()
                    // Chunks inside the artifact period are dropped before they join the envelope,
                    // so they leave a gap rather than a loud spike.
                    if (now < PhoneSensorArtifactState.feedbackArtifactUntilMs) continue
                    env.addLast(now to rms)
                    while (env.isNotEmpty() && now - env.first().first > 30_000) env.removeFirst()
                    val resp = estimateResp(env.toList(), PhoneSensorArtifactState.motionRms)
                    onDatum(HealthDatum("respiration", resp.first, "breaths/min", now, resp.second, "phone_microphone", EvidenceClass.PHONE_ESTIMATE, true, false, "respiration rhythm estimate"))
                    onDatum(HealthDatum("acoustic", rms, "relative", now, 0.8, "phone_microphone", EvidenceClass.PHONE_ESTIMATE, true, false))
                }
            } catch (e: Throwable) {
                // Recording failures end the loop quietly, and a later start() may try again.
                running = false
            } finally {
                try { rec.stop() } catch (e: Throwable) { }
                rec.release()
            }
        }.also { it.start() }
    }

    /**
     * join waits at most 500 ms for the loop to see running turn false and release the recorder,
     * and the thread reference is dropped either way.
     */
    fun stop() { running = false; thread?.join(500); thread = null; recentResp.clear() }

    // Estimates the breathing rate from the autocorrelation of the smoothed loudness envelope.
    // Returns the rate (or null when it is not trusted) and a confidence score.
    private fun estimateResp(x: List<Pair<Long, Double>>, motion: Double): Pair<Double?, Double> {
        // With about ten points a second, this needs roughly 12 seconds of history, counted both
        // in points and in span.
        if (x.size < 120 || x.last().first - x.first().first < 12_000) return null to 0.2
        // This 0.45 cut-off is also the scale of noisePenalty below, so that penalty runs from 1
        // down to 0 within the accepted range.
        if (motion > 0.45) return null to 0.25

        val raw = x.map { it.second }
        // A centred five-point moving average, shortened at both ends of the list.
        val smooth = raw.indices.map { i ->
            val r = raw.subList((i - 2).coerceAtLeast(0), (i + 3).coerceAtMost(raw.size))
            r.average()
        }
        val mean = smooth.average()
        val centered = smooth.map { it - mean }
        var bestLag = 0
        var bestCorr = -1.0
        // With 100 ms steps, lags 24 to 100 cover periods of 2.4 to 10 seconds, that is, about 25
        // down to 6 breaths per minute.
        val maxLag = min(101, centered.size / 2) // exclusive upper bound
        for (lag in 24 until maxLag) {
            var dot = 0.0
            var a = 0.0
            var b = 0.0
            for (i in 0 until centered.size - lag) {
                dot += centered[i] * centered[i + lag]
                a += centered[i] * centered[i]
                b += centered[i + lag] * centered[i + lag]
            }
            val den = sqrt(a * b)
            // This is normalised correlation in -1..1, and a flat envelope gives 0 instead of
            // dividing by zero.
            val corr = if (den > 1e-9) dot / den else 0.0
            if (corr > bestCorr) { bestCorr = corr; bestLag = lag }
        }
        if (bestLag == 0 || bestCorr < 0.5) return null to bestCorr.coerceIn(0.0, 1.0)

        val duration = (x.last().first - x.first().first).toDouble()
        // For example, 300 points over 29,900 ms give 100 ms steps, so a best lag of 40 means a
        // 4-second period and 15 bpm.
        val stepMs = duration / (x.size - 1).coerceAtLeast(1).toDouble()
        val periodSec = (bestLag * stepMs / 1000.0).coerceAtLeast(0.1)
        val bpm = 60.0 / periodSec
        if (bpm !in 5.0..24.0) return null to 0.25

        // Reject estimates that jump far from the median of the recent rates.
        if (recentResp.size >= 3) {
            // This takes the middle of the sorted rates, or the upper middle when the count is
            // even.
            val prev = recentResp.sorted()[recentResp.size / 2]
            // The allowed jump is at least 4 bpm, or 35% of the median: a median of 20 allows 7,
            // and a median of 10 allows 4.
            val maxPlausibleDelta = max(4.0, prev * 0.35)
            // A rejected rate still joins the history, so a lasting change moves the median.
            if (abs(bpm - prev) > maxPlausibleDelta) {
                recentResp.addLast(bpm)
                while (recentResp.size > 7) recentResp.removeFirst()
                return null to bestCorr.coerceIn(0.0, 1.0).coerceAtMost(0.45)
            }
        }

        recentResp.addLast(bpm)
        while (recentResp.size > 7) recentResp.removeFirst()
        // The reported rate is this median of up to seven recent rates, not the bpm just measured.
        val stable = recentResp.sorted()[recentResp.size / 2]

        // Confidence falls if:
        // - the signal is weakly periodic,
        // - recent breath-rate samples disagree,
        // - motion/noise is non-trivial.
        if (recentResp.size < 3) return null to bestCorr.coerceIn(0.0, 1.0).coerceAtMost(0.45)
        // The spread is the median absolute distance of the recent rates from the stable median.
        val historySpread = if (recentResp.size < 3) 0.0 else {
            recentResp.map { abs(it - stable) }.sorted().let { it[it.size / 2] }
        }
        val consistency = (1.0 - (historySpread / 5.0)).coerceIn(0.0, 1.0)
        val noisePenalty = (1.0 - (motion / 0.45)).coerceIn(0.0, 1.0)
        // For example, correlation 0.8, spread 1 (consistency 0.8) and motion 0.09 (penalty 0.8)
        // give 0.52 + 0.16 + 0.12 = 0.80, so the rate is reported.
        val confidence = (bestCorr.coerceIn(0.0, 1.0) * 0.65 + consistency * 0.20 + noisePenalty * 0.15).coerceIn(0.0, 1.0)
        return if (confidence >= 0.6) stable to confidence else null to confidence
    }
}
