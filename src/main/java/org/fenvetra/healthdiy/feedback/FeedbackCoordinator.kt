/*
 * Turns a requested intervention into per-channel feedback commands. Readiness checks run first,
 * and then SafetyAuthority's arbitration runs. Readiness failures return before safety is
 * consulted. Any Deny returns an empty command list. Allow and Limited both supply the
 * intervention that the commands are built from.
 */
package org.fenvetra.healthdiy.feedback

import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.Intervention
import org.fenvetra.healthdiy.core.SafetyAuthority
import org.fenvetra.healthdiy.core.SafetyDecision

class FeedbackCoordinator(private val safety: SafetyAuthority = SafetyAuthority()) {
    fun plan(state: HealthState, requested: Intervention, readiness: FeedbackReadiness, batteryPct: Int = 100, thermalWarning: Boolean = false): Pair<SafetyDecision, List<FeedbackCommand>> {
        // Baseline readiness is checked before user confirmation, so a state that lacks both
        // reports BASELINE_NOT_READY.
        if (!readiness.baselineReady) return SafetyDecision.Deny("BASELINE_NOT_READY") to emptyList()
        if (!readiness.userConfirmedStart) return SafetyDecision.Deny("USER_CONFIRMATION_REQUIRED") to emptyList()
        val decision = safety.arbitrate(state, requested, batteryPct, thermalWarning)
        val approved = when (decision) {
            is SafetyDecision.Allow -> decision.intervention
            is SafetyDecision.Limited -> decision.intervention
            is SafetyDecision.Deny -> return decision to emptyList()
        }
        val commands = buildList {
            if (approved.screenIntent > 0) add(FeedbackCommand(FeedbackChannel.SCREEN, approved.screenIntent, approved.durationSec, "螢幕呼吸/節律視覺"))
            // Audio also needs a confirmed headset. Without one, the audio command is silently
            // dropped while the returned decision still stands.
            if (approved.audioIntent > 0 && readiness.headsetConfirmed) add(FeedbackCommand(FeedbackChannel.AUDIO, approved.audioIntent, approved.durationSec, "耳機節律/語音引導"))
            if (approved.hapticIntent > 0) add(FeedbackCommand(FeedbackChannel.HAPTIC, approved.hapticIntent, approved.durationSec, "手機低強度觸覺節律"))
        }
        return decision to commands
    }
}
