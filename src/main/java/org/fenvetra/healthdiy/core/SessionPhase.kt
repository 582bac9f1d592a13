/*
 * Names the phases of a session, from IDLE through COMPLETE, plus ABORT.
 */
package org.fenvetra.healthdiy.core

enum class SessionPhase { IDLE, BASELINE, ASSESS, PLAN, INTERVENE, VERIFY, RECOVER, COMPLETE, ABORT }
