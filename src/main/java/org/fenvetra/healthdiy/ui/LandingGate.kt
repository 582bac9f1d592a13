/*
 * Renders the entry screen: three lines about the app, an access line built from AccessStatus, and
 * six labelled buttons, each wired straight to one callback. Every button is shown and enabled
 * whatever the status.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.fenvetra.healthdiy.access.AccessStatus

/**
 * The landing gate: what the app is, the access status, and one button per way out.
 */
@Composable
fun LandingGate(
    status: AccessStatus,
    onShare: () -> Unit,
    onEnter: () -> Unit,
    onLanguage: () -> Unit,
    onManual: () -> Unit,
    onTrial: () -> Unit,
    onContact: () -> Unit,
) {
    // All gate texts, including the English second lines, come from gateCopy for the current
    // language.
    val copy = gateCopy(LocalUiLanguage.current)
    Column(
        Modifier
            .fillMaxSize()
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(copy.tagline, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(copy.tech, color = Cyan, fontSize = 13.sp)
        Text(copy.instruction, color = TextSoft, fontSize = 13.sp)
        // A permanent activation shows no end date; a trial shows the day it ends.
        val trialEnd = status.trialEndsAt?.takeIf { !status.permanent }
            ?.let { " · " + SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(it)) }.orEmpty()
        // An allowed status shows the active text plus any trial end; otherwise the locked text
        // shows in yellow and trialEndsAt is ignored. The end day is formatted as yyyy-MM-dd with
        // Locale.ROOT for ASCII digits, in the device's time zone.
        Text(
            if (status.allowed) copy.active + trialEnd else copy.locked,
            color = if (status.allowed) Cyan else Yellow,
            fontWeight = FontWeight.Bold
        )
        // The activation button calls onTrial and the guide button calls onManual.
        GateButton(copy.start, copy.startEn, onEnter)
        GateButton(copy.activation, copy.activationEn, onTrial)
        GateButton(copy.guide, copy.guideEn, onManual)
        GateButton(copy.language, copy.languageEn, onLanguage)
        GateButton(copy.share, copy.shareEn, onShare)
        GateButton(copy.support, copy.supportEn, onContact)
        Text(copy.promise, color = TextSoft, fontSize = 11.sp)
    }
}

// The English text is only added where the label is in another language.
@Composable
private fun GateButton(text: String, textEn: String, onClick: () -> Unit) {
    // Full width so that all six buttons line up, with the label column centred.
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text, color = Color.White, fontWeight = FontWeight.Bold)
            if (textEn != text) Text(textEn, color = TextSoft, fontSize = 11.sp)
        }
    }
}
