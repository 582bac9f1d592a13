/*
 * Snapshot of one session's progress for display, with countdowns for the whole session and the
 * current phase derived from it.
 */
package org.fenvetra.healthdiy.core

data class SessionRuntimeUi(
    val sessionId: String? = null,
    val phase: SessionPhase = SessionPhase.IDLE,
    val running: Boolean = false,
    val elapsedSec: Int = 0,
    val totalSec: Int = 600,
    val phaseElapsedSec: Int = 0,
    val phaseTotalSec: Int = 0,
    val safetyLabel: String = "IDLE",
    val feedbackActive: Boolean = false,
    val sensorsActive: Boolean = false,
    val signalStable: Boolean = false,
    val stopReason: String? = null,
    val feedbackEnabled: Boolean = false,
    val ppgSamplingActive: Boolean = false,
) {
    /**
     * Clamped at zero, so 650 elapsed of 600 total shows 0, not -50.
     */
    val totalRemainingSec: Int get() = (totalSec - elapsedSec).coerceAtLeast(0)
    val phaseRemainingSec: Int get() = (phaseTotalSec - phaseElapsedSec).coerceAtLeast(0)
}
