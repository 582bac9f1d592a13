package org.fenvetra.healthdiy.sensors

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import org.fenvetra.healthdiy.healthdata.HealthDatum

class CameraPpgEngine(private val context: Context, private val onDatum: (HealthDatum) -> Unit) {
    fun start(owner: LifecycleOwner) { }
    fun stop() { }
    fun restart(owner: LifecycleOwner) { }
    fun hasRecentFrames(): Boolean = false
    fun isTorchOn(): Boolean = false
    fun ensureTorchOnce() { }
}
