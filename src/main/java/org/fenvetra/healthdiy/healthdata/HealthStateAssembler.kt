/*
 * Builds a HealthState snapshot from timestamped readings, using only those the truth gate allows
 * to be displayed at the given time. Each signal takes the newest allowed reading for its key, or
 * an empty value marked unavailable. The combined quality score blends biological confidence,
 * heart-rate and respiration coverage, and motion steadiness.
 */
package org.fenvetra.healthdiy.healthdata

import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.SignalValue

class HealthStateAssembler(private val gate: HealthDataTruthGate = HealthDataTruthGate()) {
    private fun pick(data: List<HealthDatum>, now: Long, key: String, unit: String): SignalValue {
        val d = data.filter { it.key == key && gate.canDisplay(it, now) }.maxByOrNull { it.timestampMs }
        // Found readings carry their provenance as evidenceClass:sourceId, while a missing reading
        // gets zero confidence.
        return if (d == null) SignalValue(null, unit, 0.0, "unavailable") else SignalValue(d.value, d.unit, d.confidence, "${d.evidenceClass}:${d.sourceId}")
    }

    fun assemble(now: Long, data: List<HealthDatum>): HealthState {
        val usable = data.filter { gate.canDisplay(it, now) }
        val biological = usable.filter { it.key in setOf("hr", "hrv_rmssd", "respiration", "spo2") }
        val biologicalQuality = biological.map { it.confidence }.let { if (it.isEmpty()) 0.0 else it.average() }
        val heartRateAvailable = biological.any { it.key == "hr" }
        val respirationAvailable = biological.any { it.key == "respiration" }
        // Counts whether heart rate and respiration are present, so one of the two gives 0.5.
        val coverage = (listOf(heartRateAvailable, respirationAvailable).count { it } / 2.0).coerceIn(0.0, 1.0)
        val latestMotion = usable
            .filter { it.key == "motion" }
            .maxByOrNull { it.timestampMs }
            ?.value
        // Motion maps linearly from 1.0 at 0.10 down to 0.0 at 0.70, so 0.40 gives 0.5, and no
        // motion reading gives a neutral 0.5.
        val motionStability = when {
            latestMotion == null -> 0.5
            latestMotion <= 0.10 -> 1.0
            latestMotion >= 0.70 -> 0.0
            else -> (1.0 - ((latestMotion - 0.10) / 0.60)).coerceIn(0.0, 1.0)
        }
        // Example: confidence 0.8, full coverage and stability 1.0 give 0.52 + 0.20 + 0.15 = 0.87.
        val sqi = if (biological.isEmpty()) {
            // Without a biological reading the quality stays capped at 0.35.
            (0.20 + 0.15 * motionStability).coerceAtMost(0.35)
        } else {
            (0.65 * biologicalQuality + 0.20 * coverage + 0.15 * motionStability).coerceIn(0.0, 1.0)
        }

        return HealthState(
            now,
            pick(data, now, "hr", "bpm"),
            pick(data, now, "hrv_rmssd", "ms"),
            pick(data, now, "respiration", "breaths/min"),
            pick(data, now, "spo2", "%"),
            pick(data, now, "motion", "m/s²"),
            pick(data, now, "acoustic", "relative"),
            sqi
        )
    }
}
