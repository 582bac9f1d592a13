/*
 * Snapshot of access state; trial times are epoch milliseconds, null without trial.
 */
package org.fenvetra.healthdiy.access

data class AccessStatus(
    val allowed: Boolean,
    val permanent: Boolean,
    val trialStartedAt: Long?,
    val trialEndsAt: Long?,
    val email: String,
    val name: String
)
