/*
 * Lists each wearable's status as a card showing its localised name, connection state, data types,
 * message and worn flag. Two buttons follow, handing control back through onConfirmWorn and
 * onGoMeasure. The page only renders the list it is given and keeps no state. Every label is
 * looked up in the language read from LocalUiLanguage.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.fenvetra.healthdiy.core.ConnectionState
import org.fenvetra.healthdiy.core.WearableDeviceStatus

@Composable
fun WearPage(modifier: Modifier, devices: List<WearableDeviceStatus>, onConfirmWorn: () -> Unit, onGoMeasure: () -> Unit) {
    val lang = LocalUiLanguage.current
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        devices.forEach { d ->
            val connected = d.state == ConnectionState.CONNECTED
            Column(
                Modifier.fillMaxWidth().background(Color(0x14FFFFFF), RoundedCornerShape(8.dp)).padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(DisplayLabels.deviceName(lang, d.kind), color = Color.White, fontWeight = FontWeight.Bold)
                // The key is built from the enum name in lower case, so CONNECTED gives
                // state_connected, and each state needs a label under that key.
                Text(t(lang, "state_" + d.state.name.lowercase()), color = if (connected) Cyan else TextSoft)
                Text(DisplayLabels.dataTypes(lang, d.kind), color = TextSoft, fontSize = 12.sp)
                // The message is looked up by kind in the chosen language, not taken from the
                // status, whose text is fixed Chinese.
                Text(DisplayLabels.deviceMessage(lang, d.kind, connected), color = TextSoft, fontSize = 12.sp)
                // The worn line is yellow whether or not wear is confirmed; only its text changes.
                Text(t(lang, if (d.wornConfirmed) "worn" else "not_worn"), color = Yellow, fontSize = 12.sp)
            }
        }
        // The buttons are shown even when the device list is empty.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onConfirmWorn) { Text(t(lang, "confirm_worn")) }
            Button(onClick = onGoMeasure) { Text(t(lang, "go_measure")) }
        }
    }
}
