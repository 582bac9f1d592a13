/*
 * Robolectric Compose tests of the host pages reached after entering with a trial. They cover
 * bottom-bar navigation, quiet mode against remote feedback, the headset-worn confirmation
 * reaching the view model, history ordering with a new session, and the guide in the chosen
 * language. A rule at order 0 installs a wired headset and two saved records before the order-1
 * rule launches MainActivity. The activity therefore finds them on its first load.
 */
package org.fenvetra.healthdiy.ui

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import org.fenvetra.healthdiy.MainActivity
import org.fenvetra.healthdiy.click
import org.fenvetra.healthdiy.core.DeviceKind
import org.fenvetra.healthdiy.core.HealthDIYViewModel
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.SessionAnalyzer
import org.fenvetra.healthdiy.core.SessionFileRepository
import org.fenvetra.healthdiy.core.SessionStatus
import org.fenvetra.healthdiy.enterHostWithTrial
import org.fenvetra.healthdiy.gate
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
class HostPagesTest {
    private val zh = "zh-TW"
    /**
     * Records are placed relative to the real clock. The older one runs from 7200 s to 7000 s ago
     * and the newer one from 3600 s to 3400 s ago, so the newer is numbered 2 and listed first.
     */
    private val now = System.currentTimeMillis()
    private val older = SessionAnalyzer.analyze(emptyList(), HealthMode.RELAX, now - 7_200_000, now - 7_000_000, SessionStatus.ERROR)
    private val newer = SessionAnalyzer.analyze(emptyList(), HealthMode.RELAX, now - 3_600_000, now - 3_400_000, SessionStatus.INVALID)

    // A wired headset and two saved records are in place before the activity starts.
    @get:Rule(order = 0)
    val setup = object : ExternalResource() {
        // Runs before the activity exists, since the compose rule at order 1 only starts after it.
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The shadow audio service reports a wired headset, so the wear page shows the
            // connected-headset message.
            shadowOf(context.getSystemService(AudioManager::class.java)).setOutputDevices(
                listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build())
            )
            SessionFileRepository(context).run { save(older); save(newer) }
            // The factory keeps the first test's Application in a static field, which would give
            // the view model an earlier test's files; cleared so it takes this test's.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    // The bottom bar does not scroll, so its tabs are clicked in place.
    private fun tab(page: MainPage, lang: String = zh) = rule.onNodeWithText(t(lang, "tab_" + page.name.lowercase())).performClick()
    /**
     * Matches a card title of the form "label · status" in zh-TW.
     */
    private fun card(number: Int, status: SessionStatus) =
        rule.onNodeWithText("${DisplayLabels.sessionLabel(zh, number)} · ${DisplayLabels.status(zh, status)}")

    @Test
    fun bottomBarReachesEveryPageAndBackLeadsToTheGate() {
        rule.enterHostWithTrial()
        // Each page is recognised by a text only it shows; HISTORY uses the session 2 label that
        // the saved records produce. HOME is visited last, and back from there returns to the
        // gate.
        mapOf(
            MainPage.WEAR to t(zh, "confirm_worn"),
            MainPage.MEASURE to t(zh, "remote_feedback"),
            MainPage.RESULT to t(zh, "no_result"),
            MainPage.HISTORY to DisplayLabels.sessionLabel(zh, 2),
            MainPage.GUIDE to "健康 DIY 系統完整說明書",
            MainPage.HOME to t(zh, "connected_devices"),
        ).forEach { (page, mark) ->
            tab(page)
            // substring matching lets a mark sit inside a longer text, such as the manual title.
            rule.onNodeWithText(mark, substring = true).assertExists()
        }
        Espresso.pressBack()
        rule.onNodeWithText(gate.tagline).assertExists()
    }

    @Test
    fun quietMeasureAndRemoteFeedbackExcludeEachOther() {
        rule.enterHostWithTrial()
        tab(MainPage.MEASURE)
        // The node is kept and re-asserted after leaving and returning to the page.
        val feedback = rule.onNodeWithText(t(zh, "remote_feedback"))
        // The app starts in quiet mode; feedback on switches it to relax.
        rule.click(t(zh, "remote_feedback"))
        feedback.assertIsOn()
        rule.onNodeWithText("${t(zh, "mode")}：${DisplayLabels.mode(zh, HealthMode.RELAX)}").assertExists()
        tab(MainPage.HOME)
        // Choosing quiet measure on HOME turns remote feedback off on MEASURE.
        rule.click(DisplayLabels.mode(zh, HealthMode.QUIET_MEASURE))
        tab(MainPage.MEASURE)
        feedback.assertIsOff()
        rule.onNodeWithText("${t(zh, "mode")}：${DisplayLabels.mode(zh, HealthMode.QUIET_MEASURE)}").assertExists()
    }

    @Test
    fun wornHeadsetReachesTheViewModel() {
        rule.enterHostWithTrial()
        tab(MainPage.WEAR)
        rule.onNodeWithText(DisplayLabels.deviceMessage(zh, DeviceKind.HEADSET, true)).assertExists()
        // The worn mark appears only after the confirmation click.
        rule.onNodeWithText(t(zh, "worn")).assertDoesNotExist()
        rule.click(t(zh, "confirm_worn"))
        rule.onNodeWithText(t(zh, "worn")).assertExists()
        val vm = ViewModelProvider(rule.activity)[HealthDIYViewModel::class.java]
        // The view model's private headsetWorn field is read by reflection.
        assertTrue(vm.javaClass.getDeclaredField("headsetWorn").apply { isAccessible = true }.getBoolean(vm))
    }

    @Test
    fun historyListsNewestFirstAndResultShowsTheLatest() {
        rule.enterHostWithTrial()
        tab(MainPage.HISTORY)
        // History shows the newer record as 2 above the older as 1.
        card(2, newer.status).assertExists()
        card(1, older.status).assertExists()
        tab(MainPage.MEASURE)
        // Stopping right after start saves an ABORT record. The result page shows it as 1, and
        // history counts it as 3 after the two saved ones.
        rule.click(t(zh, "start"))
        rule.click(t(zh, "stop"))
        tab(MainPage.RESULT)
        card(1, SessionStatus.ABORT).assertExists()
        tab(MainPage.HISTORY)
        card(3, SessionStatus.ABORT).assertExists()
    }

    @Test
    fun guideShowsTheManualInTheChosenLanguage() {
        rule.enterHostWithTrial()
        // Back to the gate to pick English, then enter again; the guide tab label is looked up in
        // "en".
        Espresso.pressBack()
        rule.click(gate.language)
        rule.click("English")
        rule.click(gateCopy("en").start)
        tab(MainPage.GUIDE, "en")
        rule.onNodeWithText("Health DIY Complete Guide", substring = true).assertExists()
    }
}
