/*
 * Requests camera and microphone permissions that are not yet granted, then sets the Compose
 * content at once, so the UI appears while the system dialog is still pending.
 */
package org.fenvetra.healthdiy

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.fenvetra.healthdiy.ui.Healthdiy13App

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val needed = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        ).filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // Code 1401 tags the request, and this class does not override the result callback.
        if (needed.isNotEmpty()) ActivityCompat.requestPermissions(this, needed.toTypedArray(), 1401)
        setContent { Healthdiy13App() }
    }
}
