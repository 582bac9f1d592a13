/*
 * Drives a session's feedback cues. A caller asks shouldPulse with the elapsed second, and when it
 * answers true it calls pulse. pulse sounds a tone if a headset is ready, runs the vibrator, and
 * stamps the shared PhoneSensorArtifactState so the microphone path skips its own echo. The tone
 * generator is the only state kept between pulses, and stopAll ends whatever is still playing.
 */
package org.fenvetra.healthdiy.runtime

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.VibrationEffect
import android.os.Vibrator
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.sensors.PhoneSensorArtifactState

/**
 * Plays the session's feedback pulses: a short tone through the headset and a vibration, each
 * scaled by its intent (0–100).
 */
class FeedbackRuntime(private val context: Context) {
    private val vibrator = context.getSystemService(Vibrator::class.java)!!
    private var tone: ToneGenerator? = null

    /**
     * Expects one call per whole second, so a second that is skipped loses its cue. Example:
     * BREATH_SYNC answers true at 0, 4, 10, 14 and 20 s.
     */
    fun shouldPulse(mode: HealthMode, totalElapsedSec: Int): Boolean = when (mode) {
        HealthMode.QUIET_MEASURE -> false
        // Slow cues for the calming modes: every 6 s, and every 8 s when winding down for sleep.
        HealthMode.RELAX, HealthMode.CUSTOM -> totalElapsedSec % 6 == 0
        HealthMode.SLEEP_WIND_DOWN -> totalElapsedSec % 8 == 0
        // Paced breathing at 6 breaths/min: a cue at the start of each 4 s inhale and 6 s exhale.
        HealthMode.BREATH_SYNC -> totalElapsedSec % 10 == 0 || totalElapsedSec % 10 == 4
        HealthMode.RHYTHM_FOCUS -> totalElapsedSec % 2 == 0
    }

    fun pulse(mode: HealthMode, headsetReady: Boolean, audioIntent: Int, hapticIntent: Int, totalElapsedSec: Int) {
        // A short tick keeps the rhythm mode crisp; the calming modes get a longer, gentler pulse.
        val ms = when (mode) {
            HealthMode.RHYTHM_FOCUS -> 60
            HealthMode.RELAX, HealthMode.SLEEP_WIND_DOWN -> 200
            else -> 120
        }
        if (headsetReady && audioIntent > 0) {
            // A ToneGenerator's volume is fixed when it is made, so each pulse gets a new one.
            tone?.release()
            // An audioIntent above the generator's maximum is clamped to ToneGenerator.MAX_VOLUME,
            // and the check above keeps 0 from reaching here.
            tone = ToneGenerator(AudioManager.STREAM_MUSIC, audioIntent.coerceIn(0, ToneGenerator.MAX_VOLUME))
                .also { it.startTone(ToneGenerator.TONE_PROP_BEEP, ms) }
        }
        // Example of the mapping below: intent 50 gives 50*255/100 = 127, intent 1 gives 2, and
        // anything past 100 stays at 255.
        if (hapticIntent > 0) {
            // Intent 0–100 maps onto amplitude 1–255.
            vibrator.vibrate(VibrationEffect.createOneShot(ms.toLong(), (hapticIntent * 255 / 100).coerceIn(1, 255)))
        }
        // The microphone would hear the tone and the buzz: its chunks are dropped until the pulse
        // and 300 ms of ring-down are over.
        PhoneSensorArtifactState.feedbackArtifactUntilMs = System.currentTimeMillis() + ms + 300
    }

    fun stopAll() {
        vibrator.cancel()
        tone?.stopTone()
        tone?.release()
        // Cleared so that the next pulse does not release this generator a second time.
        tone = null
    }
}
