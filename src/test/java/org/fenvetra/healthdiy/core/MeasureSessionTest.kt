/*
 * Exercises HealthDIYViewModel end to end. Sessions are started with the measure page's call, and
 * phases are driven by idling the main Looper. Camera, microphone, battery, vibrator and tone
 * output are supplied through Robolectric shadows. Checks read vm.runtime for phase and feedback,
 * vm.state for live estimates, and vm.history for saved records. The breathing and microphone
 * tests poll in real time instead, because their audio sources sleep on the recording thread.
 */
package org.fenvetra.healthdiy.core

import android.Manifest
import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioRecord
import android.media.ToneGenerator
import android.os.BatteryManager
import android.os.Looper
import android.os.Vibrator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.PI
import kotlin.math.sin
import org.fenvetra.healthdiy.sensors.CameraPpgEngine
import org.fenvetra.healthdiy.sensors.FingertipCamera
import org.fenvetra.healthdiy.sensors.MicRespirationEngine
import org.fenvetra.healthdiy.sensors.PhoneSensorArtifactState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToneGenerator

// Drives the view model as the measure page does, in the main Looper's virtual time.
@RunWith(RobolectricTestRunner::class)
class MeasureSessionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The owner is RESUMED from the start; one test later moves it to DESTROYED to see the camera
     * close.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val vm = HealthDIYViewModel(app)

    /**
     * idleFor runs every task due within ms of virtual time, and the clock carries on from where
     * the previous call left it.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // The measure page's start button.
    private fun start(mode: HealthMode, feedback: Boolean) =
        vm.prepareAndStart(owner = owner, mode = mode, totalMinutes = 5, feedbackEnabled = feedback)

    /**
     * Grants CAMERA and registers camera "0" as back-facing, so the engine has a camera to open.
     */
    private fun addBackCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val c = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)!!).addCamera("0", c)
    }

    // The view model's own engine, so that the stand-in's frames reach it as the camera's would.
    private fun fingertip(bpm: Double): Pair<CameraPpgEngine, FingertipCamera> {
        // The private field camera is read by reflection, so renaming it breaks these tests.
        val f = HealthDIYViewModel::class.java.getDeclaredField("camera").apply { isAccessible = true }
        val engine = f.get(vm) as CameraPpgEngine
        return engine to FingertipCamera(engine, bpm)
    }

    @Test
    fun sessionRunsItsFourPhasesAndHistoryShowsTheRecord() {
        assertTrue(start(HealthMode.RELAX, true))
        // A second start while one is running returns false and leaves the first untouched.
        assertFalse(start(HealthMode.RELAX, true))  // one session at a time
        // Either side of each phase boundary: 60 s, 180 s, 240 s and 300 s.
        var nowMs = 0L
        for ((atMs, phase) in listOf(
            59_900L to SessionPhase.BASELINE, 60_100L to SessionPhase.INTERVENE, 179_900L to SessionPhase.INTERVENE,
            180_100L to SessionPhase.VERIFY, 239_900L to SessionPhase.VERIFY, 240_100L to SessionPhase.RECOVER,
            299_900L to SessionPhase.RECOVER, 300_100L to SessionPhase.COMPLETE,
        )) {
            // Idling by the difference lands each check at the absolute time atMs: 59 900, then
            // 200 more to reach 60 100.
            idle(atMs - nowMs)
            nowMs = atMs
            assertEquals("at $atMs ms", phase, vm.runtime.value.phase)
        }
        assertFalse(vm.runtime.value.running)
        val saved = vm.history.value.single()
        assertEquals(HealthMode.RELAX, saved.mode)
        // No sensor gave a sample here, so the full session is saved as INVALID.
        assertEquals(SessionStatus.INVALID, saved.status)
        // 300 s is totalMinutes 5 × 60.
        assertEquals(300, saved.durationSec)
        assertEquals(132, saved.protocolVersion)
    }

    @Test
    fun userStopAndLowBatterySaveAbortRecords() {
        start(HealthMode.QUIET_MEASURE, false)
        idle(10_000)
        vm.emergencyStop("USER_STOP")
        assertEquals(SessionPhase.ABORT, vm.runtime.value.phase)
        // The stopped session adds nothing, even idled well past its 300 s; history keeps the one
        // abort.
        idle(400_000)  // the stopped session saves nothing more
        assertEquals(listOf(SessionStatus.ABORT to "USER_STOP"), vm.history.value.map { it.status to it.stopReason })

        // With the battery at 5 %, the next session stops within its first second.
        shadowOf(app.getSystemService(BatteryManager::class.java)!!).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 5)
        start(HealthMode.RELAX, true)
        idle(1_000)
        assertEquals("LOW_BATTERY", vm.runtime.value.stopReason)
        assertFalse(vm.runtime.value.running)
        // The low-battery record was saved last yet comes first, so history lists newest first.
        assertEquals(SessionStatus.ABORT to "LOW_BATTERY", vm.history.value.first().let { it.status to it.stopReason })
    }

    @Test
    fun pulseFramesAt72GiveHeartRateNear72() {
        val (engine, finger) = fingertip(72.0)
        finger.start()
        // Without the CAMERA permission the engine starts nothing, and frames find it closed.
        start(HealthMode.QUIET_MEASURE, false)
        idle(12_000)
        // After 12 s without the permission there is still no heart rate.
        assertEquals(null, vm.state.value.hr.value)
        // The stop lets the next start be accepted, since only one session runs at a time.
        vm.emergencyStop("USER_STOP")

        addBackCamera()
        start(HealthMode.QUIET_MEASURE, false)
        idle(12_000)
        assertTrue(engine.isTorchOn())
        // Within 12 s the estimate is within ±2 of the simulated 72 bpm.
        assertEquals(72.0, vm.state.value.hr.value!!, 2.0)
        assertEquals("PHONE_ESTIMATE:phone_camera", vm.state.value.hr.source)
        // The screen's lifecycle ending closes the camera.
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED
        // The 2 s idle lets the close take effect before the torch and frames are checked.
        idle(2_000)
        assertFalse(engine.isTorchOn())
        assertFalse(engine.hasRecentFrames())
        finger.stop()
    }

    @Test
    fun pulsesVibrateOutsideQuietMeasureAndHeadsetLossMutesAudio() {
        addBackCamera()
        // A connected, worn headset keeps audio feedback allowed until it is reported lost below.
        vm.updateHeadsetStatus(connected = true, worn = true)
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java)!!)
        val (_, finger) = fingertip(72.0)
        // before is taken ahead of any feedback, so a later artifact mark must exceed it.
        val before = System.currentTimeMillis()
        // The fingertip goes on the camera at 50 s, so the pulse is steady when INTERVENE begins;
        // 66.1 s is inside RELAX's 200 ms pulse at 66 s (one every 6 s).
        fun runIntoIntervene(mode: HealthMode) { start(mode, true); idle(50_000); finger.start(); idle(16_100) }

        runIntoIntervene(HealthMode.QUIET_MEASURE)
        // In QUIET_MEASURE a stable pulse still yields no vibration and no tone.
        assertTrue(vm.runtime.value.signalStable)
        assertEquals(0L, vibrator.milliseconds)
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())
        finger.stop()
        vm.emergencyStop("USER_STOP")

        runIntoIntervene(HealthMode.RELAX)
        assertTrue(vm.runtime.value.feedbackActive)
        // ShadowVibrator reports the last vibration's length: the 200 ms pulse.
        assertEquals(200L, vibrator.milliseconds)
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().last().type())
        // Feedback advances the artifact mark in PhoneSensorArtifactState past the start of the
        // run.
        assertTrue(PhoneSensorArtifactState.feedbackArtifactUntilMs > before)
        assertTrue(vibrator.isVibrating)
        vm.updateHeadsetStatus(connected = false, worn = false)
        // Losing the headset sets the safety label and turns feedback off.
        assertEquals("HEADSET_DISCONNECTED_AUDIO_OFF", vm.runtime.value.safetyLabel)
        assertFalse(vm.runtime.value.feedbackActive)
        assertFalse(vibrator.isVibrating)  // stopped at once, not at the next tick
        finger.stop()
        vm.emergencyStop("USER_STOP")
    }

    @Test
    fun breathingAudioGivesItsRate() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A tone whose loudness swells perMinute times a minute, read like a blocking mic: 100 ms a
        // read.
        var perMinute = 12.0
        // The provider supplies the source for each AudioRecord the engine creates.
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                    Thread.sleep(100)
                    // Loudness swings between 500 and 3 500 at perMinute cycles a minute of
                    // wall-clock time, while sin(i × 0.7) shapes the samples within each read.
                    val level = 2_000 + 1_500 * sin(2 * PI * perMinute / 60 * System.currentTimeMillis() / 1000.0)
                    for (i in 0 until size) data[offset + i] = (level * sin(i * 0.7)).toInt().toShort()
                    return size
                }
            }
        }
        start(HealthMode.QUIET_MEASURE, false)
        // The engine needs 12 s of audio and three agreeing estimates.
        fun rateWithin(seconds: Int, near: Double): Double? {
            val deadline = System.currentTimeMillis() + seconds * 1_000L
            // Polls every 200 ms of real time until the rate is within 1.0 of near, or the
            // deadline passes.
            while (vm.state.value.respiration.value?.let { abs(it - near) < 1.0 } != true && System.currentTimeMillis() < deadline) Thread.sleep(200)
            return vm.state.value.respiration.value
        }
        assertEquals(12.0, rateWithin(20, 12.0)!!, 1.0)
        // A lasting change, beyond the tolerance around the recent rates, is followed.
        perMinute = 20.0
        val rate = rateWithin(60, 20.0)
        // Stopping before the assert means the microphone is stopped even when the rate check
        // fails.
        vm.emergencyStop("USER_STOP")
        assertEquals(20.0, rate!!, 1.0)
    }

    @Test
    fun microphoneStartsAgainAfterARecordingFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The first recording throws on its read, the second reads an error code, the third works.
        val records = Collections.synchronizedList(mutableListOf<AudioRecord>())
        ShadowAudioRecord.setSourceProvider { record ->
            if (record !in records) records += record
            // nth is the recording's creation index, which picks its behaviour below.
            val nth = records.indexOf(record)
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                    Thread.sleep(10)
                    if (nth == 0) throw IllegalStateException("microphone lost")
                    return if (nth == 1) AudioRecord.ERROR_DEAD_OBJECT else size
                }
            }
        }
        val heard = AtomicBoolean(false)
        // Only a sample keyed acoustic marks the microphone as heard.
        val engine = MicRespirationEngine(app) { if (it.key == "acoustic") heard.set(true) }
        val deadline = System.currentTimeMillis() + 5_000
        // start is called every 50 ms; the loop ends at the first acoustic sample or after 5 s.
        while (!heard.get() && System.currentTimeMillis() < deadline) { engine.start(); Thread.sleep(50) }
        engine.stop()
        // Exactly three recordings: each failure was followed by one new recording, and repeated
        // starts while the third was working added none.
        assertEquals(3, records.size)
        assertTrue(heard.get())
    }
}
