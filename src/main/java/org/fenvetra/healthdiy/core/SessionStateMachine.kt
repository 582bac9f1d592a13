/*
 * Moves one session through a fixed sequence of phases from BASELINE through RECOVER to COMPLETE,
 * and emergencyStop() jumps to ABORT from any phase.
 */
package org.fenvetra.healthdiy.core

class SessionStateMachine {
    var phase: SessionPhase = SessionPhase.IDLE
        private set

    fun start() {
        // Throws IllegalArgumentException if a session is already mid-sequence.
        require(phase == SessionPhase.IDLE || phase == SessionPhase.COMPLETE || phase == SessionPhase.ABORT)
        phase = SessionPhase.BASELINE
    }

    fun next() {
        phase = when (phase) {
            SessionPhase.IDLE -> SessionPhase.BASELINE
            SessionPhase.BASELINE -> SessionPhase.ASSESS
            SessionPhase.ASSESS -> SessionPhase.PLAN
            SessionPhase.PLAN -> SessionPhase.INTERVENE
            SessionPhase.INTERVENE -> SessionPhase.VERIFY
            SessionPhase.VERIFY -> SessionPhase.RECOVER
            SessionPhase.RECOVER -> SessionPhase.COMPLETE
            // Finished or aborted sessions return to IDLE, and next() never reaches ABORT.
            SessionPhase.COMPLETE, SessionPhase.ABORT -> SessionPhase.IDLE
        }
    }

    fun emergencyStop() {
        phase = SessionPhase.ABORT
    }
}
