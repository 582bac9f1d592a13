/*
 * Scales down the audio, haptic and screen intents of an intervention by one factor built from
 * three parts. The first is how far the current phase has run, the second is the state's overall
 * signal quality, and the third is its motion value.
 */
package org.fenvetra.healthdiy.core

import kotlin.math.roundToInt

object ProgressiveFeedbackPolicy {

    fun apply(
        base: Intervention,
        state: HealthState,
        phaseElapsedSec: Int,
        phaseTotalSec: Int,
    ): Intervention {
        // With no positive intent there is nothing to scale, so the input is returned unchanged.
        if (base.audioIntent <= 0 && base.hapticIntent <= 0 && base.screenIntent <= 0) {
            return base
        }

        // Guarding the total against zero prevents a division by zero, and clamping keeps progress
        // within 0 to 1.
        val phaseProgress = (phaseElapsedSec.toDouble() / phaseTotalSec.coerceAtLeast(1))
            .coerceIn(0.0, 1.0)
        val ramp = (0.30 + 0.30 * phaseProgress).coerceIn(0.30, 0.60)

        // An overallSqi below 0.65 gives a factor of zero, so every intent becomes 0.
        val qualityFactor = when {
            state.overallSqi >= 0.8 -> 1.0
            state.overallSqi >= 0.7 -> 0.82
            state.overallSqi >= 0.65 -> 0.65
            else -> 0.0
        }

        val motionFactor = when {
            (state.motion.value ?: 0.0) <= 0.12 -> 1.0
            (state.motion.value ?: 0.0) <= 0.25 -> 0.75
            else -> 0.45
        }

        // For example, a ramp of 0.45, a quality factor of 0.82 and a motion factor of 0.75 give
        // about 0.277, so an audio intent of 50 becomes 14.
        val finalFactor = (ramp * qualityFactor * motionFactor).coerceIn(0.0, 0.6)

        return base.copy(
            audioIntent = (base.audioIntent * finalFactor).roundToInt(),
            hapticIntent = (base.hapticIntent * finalFactor).roundToInt(),
            screenIntent = (base.screenIntent * finalFactor).roundToInt(),
        )
    }
}
