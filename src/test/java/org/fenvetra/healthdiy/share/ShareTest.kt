/*
 * Tests the share helpers. QrPayloadGenerator's download payload is the configured URL unchanged.
 * The activation payload embeds the code with only outer whitespace trimmed. MockActivationBackend
 * answers a request with REQUESTED, the email, and no code. verify gives ACTIVE for one exact code
 * and ERROR for anything else, echoing the input and the source "mock".
 */
package org.fenvetra.healthdiy.share

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ShareTest {
    @Test
    fun payloadsCarryTheUrlAndTrimmedCode() {
        val url = "https://example.com/healthdiy.apk?v=1"
        assertEquals(url, QrPayloadGenerator.downloadPayload(ShareConfig(url, "help@example.com")))
        // The inner space survives and outer whitespace, including the newline, is trimmed.
        assertEquals("healthdiy://activate?code=AB 12", QrPayloadGenerator.activationPayload("  AB 12\n"))
    }

    @Test
    fun mockBackendRequestsWithoutCodeAndVerifiesOnlyTheExactDemoCode() = runBlocking {
        val backend: ActivationBackend = MockActivationBackend()
        val requested = backend.requestActivation("a@example.com")
        assertEquals(ActivationState.REQUESTED, requested.state)
        assertNull(requested.code)
        assertEquals("a@example.com", requested.email)
        assertEquals(ActivationState.ACTIVE, backend.verify("DEMO-2026").state)
        // Verification is exact: a leading space, lower case, empty or null all fail.
        listOf(null, " DEMO-2026", "demo-2026", "").forEach {
            val r = backend.verify(it)
            assertEquals(ActivationState.ERROR, r.state)
            assertEquals(it, r.code)
            assertEquals("mock", r.source)
        }
    }
}
