/*
 * Shows the home dashboard: connected devices, the session phase, the mode choice, the live
 * values, and shortcuts to the wear and measure pages. All data comes in as parameters and every
 * choice goes out through a callback, so the page holds no state beyond its scroll position.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.fenvetra.healthdiy.core.ConnectionState
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.SessionPhase
import org.fenvetra.healthdiy.core.WearableDeviceStatus

/**
 * selectedMode decides which radio is on. A tap calls onModeSelect, and the selection moves only
 * when the caller passes the new mode back.
 */
@Composable
fun HomePage(
    modifier: Modifier,
    devices: List<WearableDeviceStatus>,
    runtimePhase: SessionPhase,
    selectedMode: HealthMode,
    live: HealthState,
    onModeSelect: (HealthMode) -> Unit,
    onOpenWear: () -> Unit,
    onOpenMeasure: () -> Unit
) {
    val lang = LocalUiLanguage.current
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(t(lang, "connected_devices"), color = Color.White, fontWeight = FontWeight.Bold)
        // Only connected devices are listed here; the wear page shows all of them.
        val connected = devices.filter { it.state == ConnectionState.CONNECTED }
        // With no device in the CONNECTED state, a placeholder line is shown instead of an empty
        // list.
        if (connected.isEmpty()) Text(t(lang, "none_connected"), color = TextSoft)
        connected.forEach { Text(DisplayLabels.deviceName(lang, it.kind), color = Cyan) }
        // The separator is the full-width colon, as on the measure page.
        Text("${t(lang, "phase")}：${DisplayLabels.phase(lang, runtimePhase)}", color = Color.White)
        Text(t(lang, "mode"), color = Color.White, fontWeight = FontWeight.Bold)
        // Every HealthMode is offered, in declaration order.
        HealthMode.entries.forEach { m ->
            // The whole row is the click target; the radio button only shows the selection.
            Row(
                Modifier.fillMaxWidth().selectable(m == selectedMode, role = Role.RadioButton) { onModeSelect(m) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = m == selectedMode, onClick = null)
                Text(DisplayLabels.mode(lang, m), color = Color.White, modifier = Modifier.padding(start = 8.dp))
            }
        }
        Text(t(lang, "live_values"), color = Color.White, fontWeight = FontWeight.Bold)
        // The same five signals in the same order as the measure page, but without their source
        // lines.
        liveSignals(live).forEach { (key, signal) ->
            Text("${DisplayLabels.metric(lang, key)}：${signal.shown()}", color = Cyan)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // These only report the tap; the page does not switch tabs itself.
            Button(onClick = onOpenWear) { Text(t(lang, "go_wear")) }
            Button(onClick = onOpenMeasure) { Text(t(lang, "go_measure")) }
        }
    }
}
