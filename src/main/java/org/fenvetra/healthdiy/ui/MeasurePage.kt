/*
 * Shows a running session: mode, phase, time left and safety label; each live signal with its
 * source; a row that toggles remote feedback; start and stop buttons; and an SQI trend chart over
 * the collected samples. It keeps no state: every value comes from parameters and every action
 * goes to a callback.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.SessionRuntimeUi
import org.fenvetra.healthdiy.core.TrendPoint
import org.fenvetra.healthdiy.core.WearableDeviceStatus

/**
 * remoteFeedbackEnabled drives the switch. A tap sends the inverse through onRemoteFeedbackChange,
 * and the switch moves only when the caller passes the new value back.
 */
@Composable
fun MeasurePage(
    modifier: Modifier,
    devices: List<WearableDeviceStatus>,
    live: HealthState,
    samples: List<HealthState>,
    runtime: SessionRuntimeUi,
    selectedMode: HealthMode,
    remoteFeedbackEnabled: Boolean,
    onRemoteFeedbackChange: (Boolean) -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit
) {
    val lang = LocalUiLanguage.current
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("${t(lang, "mode")}：${DisplayLabels.mode(lang, selectedMode)}", color = Color.White, fontWeight = FontWeight.Bold)
        Text("${t(lang, "phase")}：${DisplayLabels.phase(lang, runtime.phase)}", color = Color.White)
        // Both times go through duration below; for example, 125 s shows as 2 and 5 with the
        // language's short minute and second units.
        Text("${t(lang, "phase_left")} ${duration(lang, runtime.phaseRemainingSec)}｜${t(lang, "total_left")} ${duration(lang, runtime.totalRemainingSec)}", color = Cyan)
        Text("${t(lang, "safety")}：${DisplayLabels.safety(lang, runtime.safetyLabel)}", color = Yellow)
        liveSignals(live).forEach { (key, signal) ->
            Column {
                Text("${DisplayLabels.metric(lang, key)}：${signal.shown()}", color = Cyan)
                // A second, smaller line names where each reading came from.
                Text(DisplayLabels.source(lang, signal.source), color = TextSoft, fontSize = 11.sp)
            }
        }
        // The whole row toggles, so the label is a click target too; the switch only shows state.
        Row(
            Modifier.fillMaxWidth().toggleable(remoteFeedbackEnabled, role = Role.Switch, onValueChange = onRemoteFeedbackChange),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(t(lang, "remote_feedback"), color = Color.White, modifier = Modifier.weight(1f))
            Switch(checked = remoteFeedbackEnabled, onCheckedChange = null)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Start and Stop are always enabled; the page does not check the phase before calling
            // either one.
            Button(onClick = onStart) { Text(t(lang, "start")) }
            OutlinedButton(onClick = onStop) { Text(t(lang, "stop"), color = Yellow) }
        }
        Text(DisplayLabels.metric(lang, "sqi"), color = Color.White, fontWeight = FontWeight.Bold)
        // Seconds count from the first sample; SQI is shown on a 0–100 scale like the session cards.
        val t0 = samples.firstOrNull()?.timestampMs ?: 0L
        // Example: samples 0 ms and 2 500 ms after the first give x = 0 and 2, since the division
        // truncates, and an overallSqi of 0.83 plots as 83. An empty list passes no points.
        TrendChart(samples.map { TrendPoint(((it.timestampMs - t0) / 1000L).toInt(), it.overallSqi * 100) })
    }
}

/**
 * Splits whole seconds with integer division and remainder: 125 gives 2 and 5, and 59 gives 0 and
 * 59.
 */
private fun duration(lang: String, sec: Int) = "${sec / 60}${t(lang, "minute_short")} ${sec % 60}${t(lang, "second_short")}"
