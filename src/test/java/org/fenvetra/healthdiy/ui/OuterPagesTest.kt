/*
 * Robolectric Compose tests of the pages outside the host. At launch the gate requests its
 * permissions and uses the manifest resources. Start leads to activation, and a trial leads into
 * the host. Clearing stored access sends the host back to the locked gate on resume. The tests
 * also cover activation validation answers, the persisted language choice, the manual, and the
 * share and contact intents. Each test launches a fresh MainActivity. Outgoing intents are read in
 * order from the shadow application's queue of started activities.
 */
package org.fenvetra.healthdiy.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import org.fenvetra.healthdiy.MainActivity
import org.fenvetra.healthdiy.R
import org.fenvetra.healthdiy.activation
import org.fenvetra.healthdiy.click
import org.fenvetra.healthdiy.enterHostWithTrial
import org.fenvetra.healthdiy.gate
import org.fenvetra.healthdiy.startTrial
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OuterPagesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Takes the next intent the app started, in the order the clicks sent them.
     */
    private fun nextIntent(): Intent = shadowOf(rule.activity.application).nextStartedActivity

    @Test
    fun startAsksPermissionsAndShowsTheGateWithItsManifestResources() {
        // Launch requests camera and then record audio, in that order.
        val requested = shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList()
        assertEquals(listOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO), requested)
        rule.onNodeWithText(gate.tagline).assertExists()
        rule.onNodeWithText(gate.locked).assertExists()
        val info = rule.activity.applicationInfo
        assertEquals(R.string.app_name, info.labelRes)
        assertEquals(R.style.Theme_HealthDIY, info.theme)
        assertEquals("Health DIY", rule.activity.getString(R.string.app_name))
    }

    @Test
    fun enterWithoutAccessLeadsToActivationAndATrialLeadsToTheHost() {
        // Without access, Start opens activation, and Enter with nothing filled stays on it.
        rule.click(gate.start)
        rule.onNodeWithText(activation.title).assertExists()
        rule.click(activation.enter)
        rule.onNodeWithText(activation.title).assertExists()
        rule.click(activation.back)
        rule.enterHostWithTrial()
        rule.onNodeWithText(activation.title).assertDoesNotExist()
        rule.onNodeWithText(gate.tagline).assertDoesNotExist()
    }

    @Test
    fun hostFallsBackToTheGateWhenAccessEndsWhileAway() {
        rule.enterHostWithTrial()
        // Clearing the access preferences while the host is open, then moving back to RESUMED,
        // brings back the locked gate.
        rule.activity.getSharedPreferences("healthdiy_access_v1", 0).edit().clear().commit()
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        rule.onNodeWithText(gate.locked).assertExists()
    }

    @Test
    fun activationPageShowsTheControllersAnswers() {
        // An invalid email is answered with the raw EMAIL_INVALID code as on-screen text.
        rule.startTrial(email = "not-an-email")
        rule.onNodeWithText("EMAIL_INVALID").assertExists()
        rule.onNodeWithText("not-an-email").performTextReplacement("mei@example.com")
        // A well-formed code the controller does not accept shows CODE_INVALID.
        rule.onNodeWithText(activation.code).performTextInput("HDIY-0000-0000-0000")
        rule.click(activation.submit)
        rule.onNodeWithText("CODE_INVALID").assertExists()
        // The support mail's URI carries the trial's name and the corrected email, URI-encoded.
        rule.click(activation.support)
        val mail = nextIntent()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val query = mail.data.toString()
        assert(query.contains(Uri.encode("Lin Mei")) && query.contains(Uri.encode("mei@example.com"))) { query }
    }

    @Test
    fun languageChoiceChangesAndKeepsTheGateText() {
        rule.click(gate.language)
        rule.click("English")
        rule.onNodeWithText(gateCopy("en").tagline).assertExists()
        // The choice is stored under "language" in the "healthdiy_ui" preferences.
        val stored = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSharedPreferences("healthdiy_ui", 0).getString("language", null)
        assertEquals("en", stored)
    }

    @Test
    fun manualOpensAndReturnsToTheGate() {
        // The guide replaces the gate, and its back link returns to it.
        rule.click(gate.guide)
        rule.onNodeWithText(gate.tagline).assertDoesNotExist()
        rule.onNodeWithText("健康 DIY 系統完整說明書", substring = true).assertExists()
        rule.click("← 返回首頁")
        rule.onNodeWithText(gate.tagline).assertExists()
    }

    @Test
    fun shareAndContactStartTheirIntents() {
        // Share goes through a chooser wrapping an ACTION_SEND intent, and support opens a mailto
        // to the fixed contact.
        rule.click(gate.share)
        val chooser = nextIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        rule.click(gate.support)
        val mail = nextIntent()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:contact@healthdiy.example", mail.data.toString())
    }
}
