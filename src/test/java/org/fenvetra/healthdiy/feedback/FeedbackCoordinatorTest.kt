/*
 * Tests FeedbackCoordinator.plan. It takes a HealthState, the requested Intervention,
 * FeedbackReadiness and optional thermal and battery inputs. It returns a SafetyDecision paired
 * with per-channel FeedbackCommands. Readiness gates are checked before safety limits. Deny yields
 * an empty command list, Limited narrows the channels or caps intents, and Allow gives one command
 * per channel carrying the request's duration.
 */
package org.fenvetra.healthdiy.feedback

import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.Intervention
import org.fenvetra.healthdiy.core.SafetyDecision
import org.fenvetra.healthdiy.feedback.FeedbackChannel.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeedbackCoordinatorTest {
    /**
     * An overallSqi of 0.9 plans every channel, while 0.4 in a later test triggers
     * LOW_SQI_LIMITED.
     */
    private val good = HealthState(0L, overallSqi = 0.9)
    private val ready = FeedbackReadiness(baselineReady = true, headsetConfirmed = true, userConfirmedStart = true, message = "")
    private val request = Intervention(screenIntent = 30, audioIntent = 20, hapticIntent = 10, durationSec = 90)

    /**
     * Reduces commands to channel and intent pairs so whole plans compare as lists.
     */
    private fun channels(p: Pair<SafetyDecision, List<FeedbackCommand>>) = p.second.map { it.channel to it.normalizedIntent }

    @Test
    fun readyAllowedPlanGivesOneCommandPerChannel() {
        val (decision, commands) = FeedbackCoordinator().plan(good, request, ready)
        assertEquals(SafetyDecision.Allow(request), decision)
        // Commands come in screen, audio, haptic order with the requested intents unchanged.
        assertEquals(listOf(SCREEN to 30, AUDIO to 20, HAPTIC to 10), commands.map { it.channel to it.normalizedIntent })
        assertTrue(commands.all { it.durationSec == 90 })
    }

    @Test
    fun readinessGatesComeBeforeSafetyAndDenyPlansNothing() {
        val c = FeedbackCoordinator()
        // Both gates are off. BASELINE_NOT_READY comes back, so the baseline is checked before
        // user confirmation and before the thermal flag.
        val none = ready.copy(baselineReady = false, userConfirmedStart = false)
        // Readiness wins even over a thermal warning.
        assertEquals(SafetyDecision.Deny("BASELINE_NOT_READY") to emptyList<FeedbackCommand>(), c.plan(good, request, none, thermalWarning = true))
        assertEquals(SafetyDecision.Deny("USER_CONFIRMATION_REQUIRED"), c.plan(good, request, none.copy(baselineReady = true)).first)
        // A battery of 5 % denies an otherwise ready plan and leaves no commands.
        assertEquals(SafetyDecision.Deny("LOW_BATTERY") to emptyList<FeedbackCommand>(), c.plan(good, request, ready, batteryPct = 5))
    }

    @Test
    fun limitedAndHeadsetlessPlansNarrowTheChannels() {
        val c = FeedbackCoordinator()
        // Low signal quality keeps only the screen channel at its requested intent.
        val lowSqi = c.plan(HealthState(0L, overallSqi = 0.4), request, ready)
        assertEquals("LOW_SQI_LIMITED", (lowSqi.first as SafetyDecision.Limited).reason)
        assertEquals(listOf(SCREEN to 30), channels(lowSqi))
        // A screen intent of 99 is capped at 85 and reported as CAPABILITY_ENVELOPE.
        val capped = c.plan(good, request.copy(screenIntent = 99), ready)
        assertEquals("CAPABILITY_ENVELOPE", (capped.first as SafetyDecision.Limited).reason)
        assertEquals(SCREEN to 85, channels(capped).first())
        // Audio is dropped from the commands without a headset, while the decision keeps it.
        val noHeadset = c.plan(good, request, ready.copy(headsetConfirmed = false))
        assertEquals(SafetyDecision.Allow(request), noHeadset.first)
        assertEquals(listOf(SCREEN to 30, HAPTIC to 10), channels(noHeadset))
    }
}
