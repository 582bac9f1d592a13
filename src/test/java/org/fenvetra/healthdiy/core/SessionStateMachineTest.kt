/*
 * Drives SessionStateMachine through its phases. next advances one phase at a time from IDLE
 * through COMPLETE and back to IDLE. start is accepted from IDLE, ABORT and COMPLETE but throws
 * IllegalArgumentException from BASELINE. emergencyStop jumps to ABORT whatever the phase.
 */
package org.fenvetra.healthdiy.core

import org.fenvetra.healthdiy.core.SessionPhase.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SessionStateMachineTest {
    @Test
    fun startThenNextWalksEveryPhaseBackToIdle() {
        val m = SessionStateMachine()
        m.start()
        val seen = mutableListOf(m.phase)
        // Seven steps after start pass through all the working phases to COMPLETE and then wrap to
        // IDLE.
        repeat(7) { m.next(); seen += m.phase }
        assertEquals(listOf(BASELINE, ASSESS, PLAN, INTERVENE, VERIFY, RECOVER, COMPLETE, IDLE), seen)
    }

    @Test
    fun startIsRefusedMidSessionAndEmergencyStopAbortsFromAnyPhase() {
        val m = SessionStateMachine()
        // From IDLE, next enters BASELINE just as start does.
        m.next()
        assertEquals(BASELINE, m.phase)
        assertThrows(IllegalArgumentException::class.java) { m.start() }
        // Two more steps reach PLAN, showing the emergency stop works mid-session.
        repeat(2) { m.next() }
        m.emergencyStop()
        assertEquals(ABORT, m.phase)
        m.start()
        assertEquals(BASELINE, m.phase)
        m.emergencyStop()
        // next from ABORT returns to IDLE rather than resuming a phase.
        m.next()
        assertEquals(IDLE, m.phase)
        // Seven steps from IDLE reach COMPLETE, where start is accepted again.
        repeat(7) { m.next() }
        assertEquals(COMPLETE, m.phase)
        m.start()
        assertEquals(BASELINE, m.phase)
    }
}
