/*
 * Builds the app root. It loads the saved language and access status, creates the wearable
 * coordinator and view model, and collects the view model's flows as state, then passes all of it
 * to HealthDIYAppContent, whose returned content is drawn under a dark theme. Two effects keep
 * state in step with the outside: coordinator callbacks refresh the device list and headset
 * status, and each resume re-reads access. The language dialog is drawn over the content and
 * writes its choice back to preferences.
 */
package org.fenvetra.healthdiy.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import org.fenvetra.healthdiy.access.AccessController
import org.fenvetra.healthdiy.core.HealthDIYViewModel
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.device.WearableCoordinator

/**
 * Creates the app's state holders and hands them to HealthDIYAppContent. The chosen language is
 * kept in SharedPreferences "healthdiy_ui" under "language", where the manual reads it too.
 */
@Composable
fun Healthdiy13App() {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("healthdiy_ui", Context.MODE_PRIVATE) }
    // With nothing saved the UI starts in zh-TW, a tag of the same kind the picker below writes.
    val language = remember { mutableStateOf(prefs.getString("language", null) ?: "zh-TW") }
    val outerPage = remember { mutableStateOf(OuterPage.GATE) }
    // Read once here and again on every resume, not on each recomposition.
    val access = remember { mutableStateOf(AccessController.status(context)) }
    val showLanguagePicker = remember { mutableStateOf(false) }
    val mainPage = remember { mutableStateOf(MainPage.HOME) }
    // Kept for the life of this composition, so the effect below starts it only once.
    val coordinator = remember { WearableCoordinator(context) }
    val vm: HealthDIYViewModel = viewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    val devices = remember { mutableStateOf(coordinator.snapshot()) }
    // Quiet measurement with feedback off until the user chooses otherwise.
    val mode = remember { mutableStateOf(HealthMode.QUIET_MEASURE) }
    val feedbackEnabled = remember { mutableStateOf(false) }
    val runtime = vm.runtime.collectAsState()
    val live = vm.displayState.collectAsState()
    val samples = vm.samples.collectAsState()
    val latest = vm.latest.collectAsState()
    val history = vm.history.collectAsState()

    DisposableEffect(coordinator) {
        // Each headset report refreshes the whole device snapshot, then forwards the connected and
        // worn flags to the view model.
        coordinator.start { headset ->
            devices.value = coordinator.snapshot()
            vm.updateHeadsetStatus(headset.connected, headset.userConfirmedWorn)
        }
        WearableDisposable(coordinator)
    }
    // An access that ends while the app is in the background is seen on return.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) access.value = AccessController.status(context)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    MaterialTheme(colorScheme = darkColorScheme(background = Bg, surface = Bg)) {
        CompositionLocalProvider(LocalUiLanguage provides language.value) {
            Surface(color = Bg, contentColor = Color.White) {
                // The trailing () invokes what HealthDIYAppContent returns, so the content draws
                // inside this Surface.
                HealthDIYAppContent(
                    context, outerPage, access, showLanguagePicker, mainPage, coordinator, vm, lifecycleOwner,
                    devices, runtime, mode, live, feedbackEnabled, samples, latest, history
                )()
                // Shown while the flag is set; dismissing it clears the flag without changing the
                // language.
                if (showLanguagePicker.value) {
                    AlertDialog(
                        onDismissRequest = { showLanguagePicker.value = false },
                        confirmButton = {},
                        title = { Text(gateCopy(language.value).language) },
                        text = {
                            Column(Modifier.verticalScroll(rememberScrollState())) {
                                // Each choice saves its tag asynchronously with apply, then
                                // updates language, which recomposes every page through
                                // LocalUiLanguage, and closes the dialog.
                                DisplayLabels.languages.forEach { choice ->
                                    TextButton(onClick = {
                                        prefs.edit().putString("language", choice.tag).apply()
                                        language.value = choice.tag
                                        showLanguagePicker.value = false
                                    }) { Text(choice.nativeName) }
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
