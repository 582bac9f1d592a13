/*
 * Immutable snapshot of one activation attempt: e-mail, code, state, time and source.
 */
package org.fenvetra.healthdiy.share

data class ActivationRecord(
    val email: String?,
    val code: String?,
    val state: ActivationState,
    val updatedAtMs: Long,
    val source: String
)
