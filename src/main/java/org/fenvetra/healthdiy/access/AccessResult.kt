/*
 * Outcome of an access call: success flag, message code, resulting status.
 */
package org.fenvetra.healthdiy.access

data class AccessResult(
    val ok: Boolean,
    val message: String,
    val status: AccessStatus
)
