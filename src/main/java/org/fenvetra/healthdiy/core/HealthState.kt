/*
 * Snapshots every signal at one timestamp; each signal defaults to a null value with its unit, so
 * an untouched state carries no readings. Only SpO2 is tagged external-only, and overall SQI
 * starts at 0.0.
 */
package org.fenvetra.healthdiy.core

data class HealthState(
    val timestampMs: Long,
    val hr: SignalValue = SignalValue(null, "bpm", 0.0, "none"),
    val hrvRmssd: SignalValue = SignalValue(null, "ms", 0.0, "none"),
    val respiration: SignalValue = SignalValue(null, "breaths/min", 0.0, "none"),
    val spo2: SignalValue = SignalValue(null, "%", 0.0, "external-only"),
    val motion: SignalValue = SignalValue(null, "m/s²", 0.0, "none"),
    val acousticLevel: SignalValue = SignalValue(null, "relative", 0.0, "none"),
    val overallSqi: Double = 0.0,
)
