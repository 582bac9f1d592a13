/*
 * Checks AccessController's trial and activation rules against the app's stored state under
 * Robolectric. The current time is passed in explicitly, so expiry can be tested at exact
 * instants. The tests show what a first, a repeated and a mismatched call return.
 */
package org.fenvetra.healthdiy.access

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val t0 = 1_800_000_000_000L
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private val week = 7L * 24 * 60 * 60 * 1000

    @Test
    fun startTrialOpensASevenDayTrial() {
        assertFalse(AccessController.status(context, t0).allowed)
        // Name and e-mail are trimmed, and the e-mail is lower-cased, before they are stored; the
        // trial ends exactly one week after t0.
        val r = AccessController.startTrial(context, " Ann ", " Ann@Example.COM ", t0)
        assertEquals(AccessResult(true, "TRIAL_ACTIVE", AccessStatus(true, false, t0, t0 + week, "ann@example.com", "Ann")), r)
    }

    @Test
    fun trialExpiresAndASetBackClockDoesNotReopenIt() {
        AccessController.startTrial(context, "Ann", "ann@example.com", t0)
        // The last millisecond before t0 + week is still allowed and the end instant is not, so
        // the trial covers [t0, t0 + week).
        assertTrue(AccessController.status(context, t0 + week - 1).allowed)
        assertFalse(AccessController.status(context, t0 + week).allowed)
        // Once t0 + week has been seen, a later check at the earlier time t0 + 1 still denies, so
        // moving the clock back does not undo expiry.
        assertFalse(AccessController.status(context, t0 + 1).allowed)
        // A second start keeps the first start time and reports the expiry.
        val again = AccessController.startTrial(context, "Ann", "ann@example.com", t0 + 2)
        assertEquals("TRIAL_EXPIRED" to t0, again.message to again.status.trialStartedAt)
        assertFalse(again.ok)
    }

    @Test
    fun inputsAreCheckedBeforeTheAccountAndTheCode() {
        // " A " trims to one character and is rejected as a name, and that is reported ahead of
        // the bad e-mail.
        assertEquals("NAME_REQUIRED", AccessController.startTrial(context, " A ", "bad", t0).message)
        assertEquals("EMAIL_INVALID", AccessController.startTrial(context, "Ann", "ann@example", t0).message)
        assertEquals("EMAIL_INVALID", AccessController.activate(context, "Ann", "ann@@example.com", "HDIY-WRONG", t0).message)
        // Rejected inputs store nothing, so there is still no trial.
        assertFalse(AccessController.status(context, t0).allowed)
        AccessController.startTrial(context, "Ann", "ann@example.com", t0)
        val other = AccessController.startTrial(context, "Bob", "bob@example.com", t0)
        assertEquals("ACCOUNT_MISMATCH" to "ann@example.com", other.message to other.status.email)
        assertEquals("ACCOUNT_MISMATCH", AccessController.activate(context, "Bob", "bob@example.com", "HDIY-WRONG", t0).message)
        assertEquals("NAME_REQUIRED", AccessController.activate(context, "", "ann@example.com", "HDIY-WRONG", t0).message)
        // The e-mail matches the stored one apart from case, so the account check passes and only
        // the code fails; the running trial stays allowed but does not become permanent.
        val wrong = AccessController.activate(context, "Ann", "ANN@example.com", "HDIY-WRONG", t0)
        assertEquals("CODE_INVALID", wrong.message)
        assertFalse(wrong.ok || wrong.status.permanent)
        assertTrue(wrong.status.allowed)
    }
}
