/*
 * Decides whether a requested intervention may run, returning a SafetyDecision. Thermal, battery
 * and duration problems deny it outright. Otherwise each intent and the duration are clamped to
 * the configured limits. Low signal quality then also zeroes the audio and haptic outputs.
 */
package org.fenvetra.healthdiy.core

class SafetyAuthority(
    private val minSqi: Double = 0.65,
    private val maxAudioIntent: Int = 65,
    private val maxScreenIntent: Int = 85,
    private val maxHapticIntent: Int = 60,
    private val maxDurationSec: Int = 1200
) {
    fun arbitrate(
        state: HealthState,
        requested: Intervention,
        batteryPct: Int = 100,
        thermalWarning: Boolean = false
    ): SafetyDecision {
        // The order of checks sets the reported reason: a thermal warning wins over low battery,
        // which wins over an invalid duration.
        if (thermalWarning) return SafetyDecision.Deny("THERMAL_WARNING")
        if (batteryPct <= 5) return SafetyDecision.Deny("LOW_BATTERY")
        if (requested.durationSec <= 0) return SafetyDecision.Deny("INVALID_DURATION")

        // Clamping also lifts negative intents to 0.
        val boundedAudio = requested.audioIntent.coerceIn(0, maxAudioIntent)
        val boundedScreen = requested.screenIntent.coerceIn(0, maxScreenIntent)
        val boundedHaptic = requested.hapticIntent.coerceIn(0, maxHapticIntent)
        val boundedDuration = requested.durationSec.coerceAtMost(maxDurationSec)
        val boundedIntervention = requested.copy(
            screenIntent = boundedScreen,
            audioIntent = boundedAudio,
            hapticIntent = boundedHaptic,
            durationSec = boundedDuration
        )

        // This test uses the unclamped request, and only screen output can survive here.
        if (state.overallSqi < minSqi && (requested.audioIntent > 0 || requested.hapticIntent > 0)) {
            return SafetyDecision.Limited(
                intervention = boundedIntervention.copy(audioIntent = 0, hapticIntent = 0),
                reason = "LOW_SQI_LIMITED"
            )
        }
        // Data-class equality means any clamping yields Limited: for example, audio 80 becomes 65
        // with reason CAPABILITY_ENVELOPE.
        return if (boundedIntervention == requested) {
            SafetyDecision.Allow(boundedIntervention)
        } else {
            SafetyDecision.Limited(boundedIntervention, "CAPABILITY_ENVELOPE")
        }
    }
}
