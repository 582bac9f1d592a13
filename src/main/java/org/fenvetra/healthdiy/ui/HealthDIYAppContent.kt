/*
 * Routes the app among four outer pages held in outerPage and shows the main scaffold only while
 * the access status reports allowed. All state is passed in from outside, and invoking the class
 * as a composable reads outerPage to choose a screen. Callbacks write back to outerPage, access
 * and showLanguagePicker, which triggers recomposition. The gate, manual and activation pages
 * re-read the status from AccessController before routing to the host. Back presses on any other
 * page return to the gate.
 */
package org.fenvetra.healthdiy.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import org.fenvetra.healthdiy.access.AccessController
import org.fenvetra.healthdiy.access.AccessStatus
import org.fenvetra.healthdiy.core.HealthDIYViewModel
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.SessionAnalysis
import org.fenvetra.healthdiy.core.SessionRuntimeUi
import org.fenvetra.healthdiy.core.WearableDeviceStatus
import org.fenvetra.healthdiy.device.WearableCoordinator

/**
 * Holds references to state owned by the caller and creates none itself, so every change made here
 * is visible to whoever shares these holders.
 */
class HealthDIYAppContent(
    private val context: Context,
    private val outerPage: MutableState<OuterPage>,
    private val access: MutableState<AccessStatus>,
    private val showLanguagePicker: MutableState<Boolean>,
    private val mainPage: MutableState<MainPage>,
    private val coordinator: WearableCoordinator,
    private val vm: HealthDIYViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val devices: MutableState<List<WearableDeviceStatus>>,
    private val runtime: State<SessionRuntimeUi>,
    private val mode: MutableState<HealthMode>,
    private val live: State<HealthState>,
    private val feedbackEnabled: MutableState<Boolean>,
    private val samples: State<List<HealthState>>,
    private val latest: State<SessionAnalysis?>,
    private val history: State<List<SessionAnalysis>>
) {
    /**
     * The invoke operator lets an instance be called like a composable function inside a parent
     * composition.
     */
    @Composable
    operator fun invoke() {
        // The handler is disabled on the gate, so a back press there falls through to whatever
        // handles back outside this handler.
        BackHandler(enabled = outerPage.value != OuterPage.GATE) { outerPage.value = OuterPage.GATE }

        when (outerPage.value) {
            // Share and contact wrap startActivity in runCatching, so a missing handler app leaves
            // the page unchanged. Enter re-reads the status and picks HOST or ACTIVATION. Trial
            // goes straight to activation whatever the status is.
            OuterPage.GATE -> LandingGate(
                status = access.value,
                onShare = {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        // The plain-text type lets the chooser offer any app that accepts text,
                        // and the subject and body are fixed strings.
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, "健康 DIY 系統")
                        putExtra(Intent.EXTRA_TEXT, "健康 DIY 系統｜穿戴量測・安全回饋・看見變化")
                    }
                    runCatching { context.startActivity(Intent.createChooser(shareIntent, "分享健康 DIY 系統")) }
                },
                onEnter = {
                    // 未啟用則轉到 ACTIVATION。
                    access.value = AccessController.status(context)
                    outerPage.value = if (access.value.allowed) OuterPage.HOST else OuterPage.ACTIVATION
                },
                onLanguage = { showLanguagePicker.value = true },
                onManual = { outerPage.value = OuterPage.MANUAL },
                onTrial = { outerPage.value = OuterPage.ACTIVATION },
                onContact = {
                    val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@healthdiy.example"))
                    runCatching { context.startActivity(mail) }
                }
            )
            // The guide takes its raw language from the LocalUiLanguage composition local, and its
            // enter-host path uses the same refresh-then-route rule as the gate.
            OuterPage.MANUAL -> HealthDiyLanguageV10.GuideScreen(
                rawLanguage = LocalUiLanguage.current,
                onBack = { outerPage.value = OuterPage.GATE },
                onEnterHost = {
                    access.value = AccessController.status(context)
                    outerPage.value = if (access.value.allowed) OuterPage.HOST else OuterPage.ACTIVATION
                }
            )
            // Continue moves to HOST only when the refreshed status is allowed and otherwise stays
            // put. Trial and activate store the returned status and hand the result message back
            // to the page. The authorization mail encodes subject and body with Uri.encode so
            // spaces and non-ASCII text survive in the URI.
            OuterPage.ACTIVATION -> ActivationPluginPage(
                status = access.value,
                onBack = { outerPage.value = OuterPage.GATE },
                onContinue = {
                    access.value = AccessController.status(context)
                    if (access.value.allowed) outerPage.value = OuterPage.HOST
                },
                onLanguage = { showLanguagePicker.value = true },
                onStartTrial = { name, email ->
                    val result = AccessController.startTrial(context, name, email)
                    access.value = result.status
                    result.message
                },
                onActivate = { name, email, code ->
                    val result = AccessController.activate(context, name, email, code)
                    access.value = result.status
                    result.message
                },
                onApplyAuthorization = { body ->
                    val uri = Uri.parse(
                        "mailto:contact@healthdiy.example?subject=" +
                            Uri.encode("健康 DIY 試用／登入／下載申請") + "&body=" + Uri.encode(body)
                    )
                    runCatching { context.startActivity(Intent(Intent.ACTION_SENDTO, uri)) }
                }
            )
            OuterPage.HOST -> {
                // Reads the status once so the check and the branch below use the same snapshot.
                val current = access.value
                // Redirecting inside LaunchedEffect avoids writing state during composition. The
                // effect runs once on entering this branch, and nothing is drawn in that frame.
                if (!current.allowed) {
                    // 未授權時退回首頁
                    LaunchedEffect(Unit) { outerPage.value = OuterPage.GATE }
                } else {
                    // The bottom bar and content both receive the same mainPage state.
                    Scaffold(
                        containerColor = Bg,
                        bottomBar = pageBottomBar(mainPage = mainPage),
                        content = pageContent(
                            coordinator = coordinator,
                            vm = vm,
                            lifecycleOwner = lifecycleOwner,
                            mainPage = mainPage,
                            devices = devices,
                            runtime = runtime,
                            mode = mode,
                            live = live,
                            feedbackEnabled = feedbackEnabled,
                            samples = samples,
                            latest = latest,
                            history = history
                        )
                    )
                }
            }
        }
    }
}
