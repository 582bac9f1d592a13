/*
 * Answers both activation calls locally with no I/O, stamping each record with the current
 * wall-clock time and the source "mock".
 */
package org.fenvetra.healthdiy.share

class MockActivationBackend : ActivationBackend {
    /**
     * Always reports REQUESTED and never issues a code, whatever the e-mail, null included.
     */
    override suspend fun requestActivation(email: String?): ActivationRecord {
        return ActivationRecord(
            email = email,
            code = null,
            state = ActivationState.REQUESTED,
            updatedAtMs = System.currentTimeMillis(),
            source = "mock"
        )
    }

    override suspend fun verify(code: String?): ActivationRecord {
        // Only the fixed demo code activates
        val active = code == "DEMO-2026"
        // The match is exact, so padded or lower-case input fails, and any other input, null too,
        // yields ERROR; the record never carries an e-mail.
        return ActivationRecord(
            email = null,
            code = code,
            state = if (active) ActivationState.ACTIVE else ActivationState.ERROR,
            updatedAtMs = System.currentTimeMillis(),
            source = "mock"
        )
    }
}
