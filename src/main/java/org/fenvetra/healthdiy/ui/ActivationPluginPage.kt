/*
 * Lays out the access screen and forwards every action to a callback. The name and email fields
 * feed the trial, activation and authorization buttons. The string that the trial or activate
 * callback returns becomes the highlighted message. The download button opens a link built from
 * the share configuration. Field and message state live only in this composable, seeded from the
 * given status.
 */
package org.fenvetra.healthdiy.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.fenvetra.healthdiy.access.AccessStatus
import org.fenvetra.healthdiy.share.QrPayloadGenerator
import org.fenvetra.healthdiy.share.ShareConfig

/**
 * Trial, activation, authorization request and download. The trial and activate buttons show the
 * answer their callback returns, such as EMAIL_INVALID or TRIAL_ACTIVE.
 */
@Composable
fun ActivationPluginPage(
    status: AccessStatus,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onLanguage: () -> Unit,
    onStartTrial: (String, String) -> String,
    onActivate: (String, String, String) -> String,
    onApplyAuthorization: (String) -> Unit,
) {
    // Every label on the page comes from copy, which is picked by the current UI language.
    val copy = activationCopy(LocalUiLanguage.current)
    val context = LocalContext.current
    // A stored account fills the fields, so a returning user only adds the code.
    val name = remember { mutableStateOf(status.name) }
    val email = remember { mutableStateOf(status.email) }
    // The code starts empty on every entry to the page.
    val code = remember { mutableStateOf("") }
    // An empty message hides the answer line. A message stays on screen until the next trial or
    // activate press replaces it.
    val message = remember { mutableStateOf("") }
    Column(
        Modifier
            .fillMaxSize()
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onBack) { Text(copy.back, color = Cyan) }
            TextButton(onClick = onLanguage) { Text(copy.language, color = Cyan) }
        }
        Text(copy.title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(copy.sub, color = TextSoft)
        OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(copy.name) }, singleLine = true)
        OutlinedTextField(email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text(copy.email) }, singleLine = true)
        Text(copy.trialText, color = TextSoft, fontSize = 13.sp)
        // The fields are passed exactly as typed, with no trimming here.
        Button(onClick = { message.value = onStartTrial(name.value, email.value) }, Modifier.fillMaxWidth()) { Text(copy.trialTitle) }
        Text(copy.loginTitle, color = Color.White, fontWeight = FontWeight.Bold)
        OutlinedTextField(code.value, { code.value = it }, Modifier.fillMaxWidth(), label = { Text(copy.code) }, singleLine = true)
        Button(onClick = { message.value = onActivate(name.value, email.value, code.value) }, Modifier.fillMaxWidth()) { Text(copy.submit) }
        if (message.value.isNotEmpty()) Text(message.value, color = Yellow, fontWeight = FontWeight.Bold)
        // onContinue is called whatever the status is.
        OutlinedButton(onClick = onContinue, Modifier.fillMaxWidth()) { Text(copy.enter, color = Color.White) }
        OutlinedButton(
            onClick = { onApplyAuthorization("${copy.name}: ${name.value}\n${copy.email}: ${email.value}") },
            Modifier.fillMaxWidth()
        ) { Text(copy.support, color = Color.White) }
        Text(copy.downloadTitle, color = Color.White, fontWeight = FontWeight.Bold)
        Text(copy.downloadText, color = TextSoft, fontSize = 13.sp)
        OutlinedButton(
            onClick = {
                val url = QrPayloadGenerator.downloadPayload(ShareConfig(HealthDiyLanguageV10.universalShareUrl, HealthDiyLanguageV10.supportEmail))
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            },
            Modifier.fillMaxWidth()
        ) { Text(copy.download, color = Color.White) }
        Text(copy.privacyTitle, color = Color.White, fontWeight = FontWeight.Bold)
        Text(copy.privacyText, color = TextSoft, fontSize = 13.sp)
    }
}
