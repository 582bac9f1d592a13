/*
 * Routes the host's content slot to one page for each MainPage value. Each page receives the
 * current values of the shared states, plus callbacks that write back into the MutableStates or
 * call the view model and coordinator. The caller creates and keeps the states, and pageContent
 * closes over them and hands Compose a lambda that takes the scaffold padding. Page switches here
 * happen only by assigning mainPage.value.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner

import org.fenvetra.healthdiy.core.ConnectionState
import org.fenvetra.healthdiy.core.DeviceKind
import org.fenvetra.healthdiy.core.HealthDIYViewModel
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.SessionAnalysis
import org.fenvetra.healthdiy.core.SessionRuntimeUi
import org.fenvetra.healthdiy.core.WearableDeviceStatus
import org.fenvetra.healthdiy.device.WearableCoordinator

/**
 * Every State is read through .value inside the when branches, so a change to any state read by
 * the current branch recomposes this function and redraws that page.
 */
@Composable
private fun MainPageContent(
    coordinator: WearableCoordinator,
    vm: HealthDIYViewModel,
    lifecycleOwner: LifecycleOwner,
    mainPage: MutableState<MainPage>,
    devices: MutableState<List<WearableDeviceStatus>>,
    runtime: State<SessionRuntimeUi>,
    mode: MutableState<HealthMode>,
    live: State<HealthState>,
    feedbackEnabled: MutableState<Boolean>,
    samples: State<List<HealthState>>,
    latest: State<SessionAnalysis?>,
    history: State<List<SessionAnalysis>>,
    pad: PaddingValues
) {
    when (mainPage.value) {
        MainPage.HOME -> HomePage(
            modifier = Modifier.padding(pad),
            devices = devices.value,
            runtimePhase = runtime.value.phase,
            selectedMode = mode.value,
            live = live.value,
            onModeSelect = { nextMode ->
                mode.value = nextMode
                if (nextMode == HealthMode.QUIET_MEASURE) {
                    // Choosing quiet measure switches remote feedback off. The Measure page's
                    // feedback toggle does the reverse, so neither callback leaves quiet measure
                    // with feedback on.
                    feedbackEnabled.value = false
                }
            },
            onOpenWear = { mainPage.value = MainPage.WEAR },
            onOpenMeasure = { mainPage.value = MainPage.MEASURE }
        )
        MainPage.WEAR -> {
            WearPage(Modifier.padding(pad), devices.value, {
                // Order matters here: wear is confirmed first, then a fresh snapshot replaces the
                // device list, so both the page and the view model see the confirmed state rather
                // than the older list.
                coordinator.confirmHeadsetWorn()
                devices.value = coordinator.snapshot()
                // Only the first headset entry counts. With no headset, h is null and both
                // connected and worn come out false.
                val h = devices.value.firstOrNull { it.kind == DeviceKind.HEADSET }
                vm.updateHeadsetStatus(
                    connected = h?.state == ConnectionState.CONNECTED,
                    worn = h?.wornConfirmed == true,
                )
            }, {
                mainPage.value = MainPage.MEASURE
            })
        }
        // Start reads mode and feedback at click time and always asks for a 5-minute session.
        MainPage.MEASURE -> MeasurePage(
            modifier = Modifier.padding(pad),
            devices = devices.value,
            live = live.value,
            samples = samples.value,
            runtime = runtime.value,
            selectedMode = mode.value,
            remoteFeedbackEnabled = feedbackEnabled.value,
            onRemoteFeedbackChange = { enabled ->
                feedbackEnabled.value = enabled
                if (enabled && mode.value == HealthMode.QUIET_MEASURE) {
                    // Enabling feedback while quiet measure is selected falls back to relax.
                    // Disabling feedback leaves the mode unchanged.
                    mode.value = HealthMode.RELAX
                }
            },
            onStart = {
                vm.prepareAndStart(
                    owner = lifecycleOwner,
                    mode = mode.value,
                    totalMinutes = 5,
                    feedbackEnabled = feedbackEnabled.value,
                )
            },
            onStop = { vm.emergencyStop("USER_STOP") }
        )
        // latest may be null and is passed through as is. Back goes to history, not to the page
        // that opened the result.
        MainPage.RESULT -> ResultPage(
            modifier = Modifier.padding(pad),
            result = latest.value,
            onBack = { mainPage.value = MainPage.HISTORY }
        )
        // History and Guide get no navigation callbacks here, so leaving them relies on the bottom
        // bar, which writes the same mainPage.
        MainPage.HISTORY -> HistoryPage(
            modifier = Modifier.padding(pad),
            history = history.value
        )
        MainPage.GUIDE -> GuidePage(modifier = Modifier.padding(pad))
    }
}

/**
 * The Scaffold's content slot for the host pages; the scaffold's padding goes to every page.
 */
fun pageContent(
    coordinator: WearableCoordinator,
    vm: HealthDIYViewModel,
    lifecycleOwner: LifecycleOwner,
    mainPage: MutableState<MainPage>,
    devices: MutableState<List<WearableDeviceStatus>>,
    runtime: State<SessionRuntimeUi>,
    mode: MutableState<HealthMode>,
    live: State<HealthState>,
    feedbackEnabled: MutableState<Boolean>,
    samples: State<List<HealthState>>,
    latest: State<SessionAnalysis?>,
    history: State<List<SessionAnalysis>>
): @Composable (PaddingValues) -> Unit = { pad ->
    MainPageContent(coordinator, vm, lifecycleOwner, mainPage, devices, runtime, mode, live, feedbackEnabled, samples, latest, history, pad)
}
