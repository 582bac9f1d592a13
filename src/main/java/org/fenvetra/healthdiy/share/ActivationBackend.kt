/*
 * Suspending contract that turns an e-mail or a code into an activation record.
 */
package org.fenvetra.healthdiy.share

interface ActivationBackend {
    suspend fun requestActivation(email: String?): ActivationRecord
    suspend fun verify(code: String?): ActivationRecord
}
