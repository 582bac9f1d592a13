/*
 * Arbitration outcome: Allow and Limited carry an intervention, Limited adds a reason, and Deny
 * carries only a reason.
 */
package org.fenvetra.healthdiy.core

sealed class SafetyDecision {
    data class Allow(val intervention: Intervention) : SafetyDecision()
    data class Limited(val intervention: Intervention, val reason: String) : SafetyDecision()
    data class Deny(val reason: String) : SafetyDecision()
}
