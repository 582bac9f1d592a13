package org.fenvetra.healthdiy.runtime

import android.content.Context
import org.fenvetra.healthdiy.core.HealthMode

class FeedbackRuntime(private val context: Context) {
    fun shouldPulse(mode: HealthMode, totalElapsedSec: Int): Boolean = TODO()
    fun pulse(mode: HealthMode, headsetReady: Boolean, audioIntent: Int, hapticIntent: Int, totalElapsedSec: Int) { TODO() }
    fun stopAll() { }
}
