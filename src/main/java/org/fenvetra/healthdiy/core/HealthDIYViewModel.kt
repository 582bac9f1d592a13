/*
 * Runs a fixed five-minute health measurement session and publishes its live readings and progress
 * as state flows for the UI. Sensor engines push each datum into accept, which merges it into a
 * shared map and reassembles a HealthState; that state is filtered for display and sampled once
 * per second. prepareAndStart launches a coroutine that runs four timed phases through runPhase,
 * where a 250 ms loop checks battery and heat, recovers the camera, gates feedback through the
 * safety authority and rebuilds the runtime UI state. Each session ends through completeSession,
 * emergencyStop or the error handler, which save an analysis to the repository and stop the
 * sensors. The runtime's running flag is the shared signal that every loop and phase check reads
 * to stop.
 */
package org.fenvetra.healthdiy.core

import android.app.Application
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.fenvetra.healthdiy.healthdata.HealthDataTruthGate
import org.fenvetra.healthdiy.healthdata.HealthDatum
import org.fenvetra.healthdiy.healthdata.HealthStateAssembler
import org.fenvetra.healthdiy.runtime.FeedbackRuntime
import org.fenvetra.healthdiy.sensors.CameraPpgEngine
import org.fenvetra.healthdiy.sensors.ImuMotionEngine
import org.fenvetra.healthdiy.sensors.MicRespirationEngine

class HealthDIYViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Holds the newest datum per "key:sourceId" pair, so a new reading from the same source
     * replaces the old one. It is only read or changed inside synchronized(data).
     */
    private val data = java.util.LinkedHashMap<String, HealthDatum>()
    private val assembler = HealthStateAssembler(HealthDataTruthGate())

    private val _state = MutableStateFlow(HealthState(System.currentTimeMillis()))
    val state = _state.asStateFlow()
    private val displayFilter = StableDisplayFilter()
    /**
     * Unlike _state, this is only updated while a session is running, and it passes through the
     * stable display filter first.
     */
    private val _displayState = MutableStateFlow(HealthState(System.currentTimeMillis()))
    val displayState = _displayState.asStateFlow()
    /**
     * Gets at most one snapshot per second, capped at 1,800 entries (30 minutes at that rate), so
     * a 300-second session stays well below the cap.
     */
    private val _samples = MutableStateFlow<List<HealthState>>(emptyList())
    val samples = _samples.asStateFlow()

    private val repo = SessionFileRepository(app)
    private val _latest = MutableStateFlow<SessionAnalysis?>(null)
    val latest = _latest.asStateFlow()
    private val _history = MutableStateFlow(repo.recent())
    val history = _history.asStateFlow()

    private val _runtime = MutableStateFlow(SessionRuntimeUi())
    val runtime = _runtime.asStateFlow()

    /**
     * The fields below are per-session flags. startSession resets them at the start, and the stop
     * paths clear the sensor flags.
     */
    private var sessionJob: Job? = null
    private var activeMode: HealthMode = HealthMode.QUIET_MEASURE
    private var sessionStarted = 0L
    private var sessionStartElapsedRealtime = 0L
    private var lastRecordedSampleMs = 0L
    private val safetyEvents = mutableListOf<String>()
    private var lastSafetyLabel: String? = null
    private var headsetConnected = false
    private var headsetWorn = false
    private var sensorsActive = false
    private var supportSensorsActive = false
    private var ppgSamplingActive = false
    private var baselineQualified = false
    private var baselineSafetyState: HealthState? = null

    private val feedback = FeedbackRuntime(app)
    private val safetyAuthority = SafetyAuthority()
    private val mic = MicRespirationEngine(app, ::accept)
    private val imu = ImuMotionEngine(app, ::accept)
    private val camera = CameraPpgEngine(app, ::accept)

    /**
     * Sensor callbacks may arrive from other threads, so the merge, reassembly and sampling all
     * happen under the map lock. For example, an hr datum from source "cam" is stored as "hr:cam",
     * and every call reassembles from all stored values.
     */
    private fun accept(d: HealthDatum) {
        synchronized(data) {
            data["${d.key}:${d.sourceId}"] = d
            val now = System.currentTimeMillis()
            val assembled = assembler.assemble(now, data.values.toList())
            _state.value = assembled
            if (_runtime.value.running) _displayState.value = displayFilter.update(assembled)
            // lastRecordedSampleMs starts each session at 0, so the first datum is recorded at
            // once and later ones only after at least 1,000 ms have passed.
            if (_runtime.value.running && now - lastRecordedSampleMs >= 1_000L) {
                lastRecordedSampleMs = now
                val next = _samples.value.toMutableList().apply { add(assembled) }
                // Drops the oldest snapshots first, so the newest history is kept.
                while (next.size > 1_800) next.removeAt(0)  // cap RAM
                _samples.value = next
            }
        }
    }

    /**
     * Clears merged sensor data and the display filter so a new session does not show readings
     * left over from the previous one.
     */
    private fun resetSessionSignals() {
        synchronized(data) { data.clear() }
        displayFilter.reset()
        val blank = HealthState(System.currentTimeMillis())
        _state.value = blank
        _displayState.value = blank
    }

    private fun startSupportSensors() {
        // This guard prevents the IMU and microphone from being started twice while they are
        // already running.
        if (supportSensorsActive) return
        imu.start()
        mic.start()
        supportSensorsActive = true
        sensorsActive = true
    }

    /**
     * This does nothing when the requested state matches the current one. Turning it off drops the
     * heart-rate and HRV entries right away and reassembles, so stale camera values stop counting
     * toward stability.
     */
    private fun setPpgSampling(owner: LifecycleOwner, enabled: Boolean) {
        if (enabled == ppgSamplingActive) return
        if (enabled) {
            camera.start(owner)
            ppgSamplingActive = true
        } else {
            camera.stop()
            ppgSamplingActive = false
            synchronized(data) {
                data.entries.removeAll { it.key.startsWith("hr:") || it.key.startsWith("hrv_rmssd:") }
                val now = System.currentTimeMillis()
                val assembled = assembler.assemble(now, data.values.toList())
                _state.value = assembled
                if (_runtime.value.running) _displayState.value = displayFilter.update(assembled)
            }
        }
        _runtime.value = _runtime.value.copy(sensorsActive = sensorsActive, ppgSamplingActive = ppgSamplingActive)
    }

    /**
     * onCleared passes false so the last readings stay in the published state while the view model
     * is torn down.
     */
    private fun stopSessionSensors(clearDisplay: Boolean = true) {
        camera.stop()
        mic.stop()
        imu.stop()
        ppgSamplingActive = false
        supportSensorsActive = false
        sensorsActive = false
        if (clearDisplay) resetSessionSignals()
    }

    /**
     * A headset that is not connected never counts as worn. Only a disconnect stops feedback that
     * is already playing; a connected headset that is taken off is handled by the audio check in
     * runPhase.
     */
    fun updateHeadsetStatus(connected: Boolean, worn: Boolean) {
        headsetConnected = connected
        headsetWorn = connected && worn
        if (_runtime.value.feedbackActive && !headsetConnected) {
            feedback.stopAll()
            safetyEvents += "${System.currentTimeMillis()}:HEADSET_DISCONNECTED_AUDIO_OFF"
            _runtime.value = _runtime.value.copy(safetyLabel = "HEADSET_DISCONNECTED_AUDIO_OFF", feedbackActive = false)
        }
    }

    /**
     * QUIET_MEASURE never gets physical feedback, even when feedbackEnabled is true.
     */
    fun prepareAndStart(owner: LifecycleOwner, mode: HealthMode, totalMinutes: Int = 5, feedbackEnabled: Boolean = true): Boolean {
        activeMode = mode
        val physicalOn = feedbackEnabled && mode != HealthMode.QUIET_MEASURE
        return startSession(owner, mode, totalMinutes, physicalOn)
    }

    private fun startSession(owner: LifecycleOwner, mode: HealthMode, totalMinutes: Int, feedbackEnabled: Boolean): Boolean {
        // Returns false and changes nothing if a session is already running.
        if (sessionJob?.isActive == true || _runtime.value.running) return false
        // 300 seconds equals the sum of the four phase lengths launched below (60 + 120 + 60 +
        // 60).
        val totalSec = 5 * 60  // fixed 5-min session (60 baseline + 120 intervene + 60 verify + 60 recover)
        // Phase timing uses elapsedRealtime because it does not jump when the wall clock changes.
        // Wall-clock time is used only for the session ID and event timestamps.
        sessionStarted = System.currentTimeMillis(); sessionStartElapsedRealtime = SystemClock.elapsedRealtime(); lastRecordedSampleMs = 0L
        _samples.value = emptyList(); safetyEvents.clear(); lastSafetyLabel = null; baselineQualified = false; baselineSafetyState = null
        resetSessionSignals()
        startSupportSensors()
        _runtime.value = SessionRuntimeUi(
            sessionId = "S-${sessionStarted}",
            phase = SessionPhase.BASELINE,
            running = true,
            totalSec = totalSec,
            phaseTotalSec = 60,
            sensorsActive = true,
            signalStable = false,
            feedbackEnabled = feedbackEnabled,
            ppgSamplingActive = false,
            safetyLabel = "ACQUIRING",
        )
        // The phases run in a fixed order. Each ensureRunning turns a stop that happened during a
        // phase into a CancellationException, so later phases and completeSession are skipped.
        sessionJob = viewModelScope.launch {
            try {
                runPhase(owner, SessionPhase.BASELINE, 60, mode, false, ppgSampling = true)
                ensureRunning()
                runPhase(owner, SessionPhase.INTERVENE, 120, mode, feedbackEnabled, ppgSampling = true)
                ensureRunning()
                runPhase(owner, SessionPhase.VERIFY, 60, mode, feedbackEnabled, ppgSampling = true)
                ensureRunning()
                // Feedback stops before RECOVER because that phase runs with feedback off and must
                // start silent.
                feedback.stopAll()
                runPhase(owner, SessionPhase.RECOVER, 60, mode, false, ppgSampling = true)
                ensureRunning()
                completeSession(mode, feedbackEnabled)
            } catch (_: CancellationException) {
                // Cancellation ends the session without saving here.
            } catch (t: Throwable) {
                // On an unexpected failure, the session is saved as ERROR with the exception class
                // and message, then sensors are stopped and the UI is marked ABORT.
                feedback.stopAll()
                saveSession(mode, SessionStatus.ERROR, "${t::class.simpleName}:${t.message}", feedbackEnabled)
                stopSessionSensors(clearDisplay = true)
                _runtime.value = _runtime.value.copy(phase = SessionPhase.ABORT, running = false, safetyLabel = "ERROR", feedbackActive = false, sensorsActive = false, signalStable = false, stopReason = t.message)
                sessionJob = null
            }
        }
        return true
    }

    /**
     * Throws the same exception type the session coroutine catches quietly, so a stop is not saved
     * a second time as an error.
     */
    private fun ensureRunning() { if (!_runtime.value.running) throw CancellationException("SESSION_STOPPED") }

    /**
     * Loops every 250 ms until the phase length has passed or the session stops. PPG sampling is
     * set first so the camera state matches the phase before any frame checks run.
     */
    private suspend fun runPhase(owner: LifecycleOwner, phase: SessionPhase, seconds: Int, mode: HealthMode, phaseFeedback: Boolean, ppgSampling: Boolean) {
        setPpgSampling(owner, ppgSampling)
        val phaseStartedAt = SystemClock.elapsedRealtime()
        var lastPulseSecond = -1
        // These locals limit recovery within one phase: at most one full camera restart, and torch
        // repairs spaced at least 2 s apart.
        var cameraRecoveryUsed = false  // single full-camera restart per phase
        var lastTorchRepairAt = 0L
        var torchRepairAttempts = 0
        while (coroutineContext.isActive && _runtime.value.running) {
            val now = SystemClock.elapsedRealtime()
            // Uses whole seconds rounded down; for example, 2,750 ms becomes 2, and any negative
            // difference becomes 0.
            val elapsed = (((now - phaseStartedAt) / 1000L).toInt().coerceAtLeast(0))
            if (elapsed >= seconds) break
            // Session-wide elapsed time is clamped to 0..totalSec, so the UI never shows more than
            // 300.
            val totalElapsed = (((now - sessionStartElapsedRealtime) / 1000L).toInt()).coerceIn(0, _runtime.value.totalSec)

            // Battery / thermal safety gates — check first, before camera recovery.
            if (batteryPct() <= 5) { emergencyStop("LOW_BATTERY"); return }
            // emergencyStop cancels this same coroutine and clears running. The return then leads
            // to ensureRunning throwing in the caller, which ends the session.
            if (isThermalSevere()) { emergencyStop("THERMAL"); return }

            // Camera recovery runs after the safety gates.
            if (ppgSampling && elapsed >= 3) {
                val hasFrames = camera.hasRecentFrames()
                // With no frames, the camera is restarted once. With frames but the torch off, the
                // torch is retried up to 3 times at least 2 s apart, and then the one restart is
                // used. For example, if the torch stays off from second 3, repairs happen at about
                // 3, 5 and 7 s and the restart at about 9 s.
                when {
                    !hasFrames && !cameraRecoveryUsed -> {
                        cameraRecoveryUsed = true
                        camera.restart(owner)
                        lastTorchRepairAt = now; torchRepairAttempts = 0
                        safetyEvents += "${System.currentTimeMillis()}:SIGNAL_UNSTABLE"
                    }
                    hasFrames -> {
                        val torchOn = camera.isTorchOn()
                        when {
                            torchOn -> torchRepairAttempts = 0
                            now - lastTorchRepairAt >= 2_000L && torchRepairAttempts < 3 -> {
                                lastTorchRepairAt = now; torchRepairAttempts += 1
                                camera.ensureTorchOnce()
                                safetyEvents += "${System.currentTimeMillis()}:SIGNAL_UNSTABLE"
                            }
                            torchRepairAttempts >= 3 && !cameraRecoveryUsed && now - lastTorchRepairAt >= 2_000L -> {
                                cameraRecoveryUsed = true
                                camera.restart(owner)
                                torchRepairAttempts = 0; lastTorchRepairAt = now
                                safetyEvents += "${System.currentTimeMillis()}:SIGNAL_UNSTABLE"
                            }
                        }
                    }
                }
            }

            val current = _state.value
            val physioStable = isSignalStable(current)
            if (phase == SessionPhase.BASELINE && physioStable) {
                baselineQualified = true; baselineSafetyState = current
            }
            // Motion counts as stable only when a value exists, its confidence is at least 0.50
            // and the value is below 0.45. A null value or low confidence counts as not stable.
            val movementStable = current.motion.value?.takeIf { current.motion.confidence >= 0.50 }?.let { it < 0.45 } == true
            // Without PPG during INTERVENE, stability comes from a qualified baseline plus low
            // motion instead of live physiology.
            val signalOk = when {
                ppgSampling -> physioStable
                phase == SessionPhase.INTERVENE -> baselineQualified && movementStable
                else -> physioStable
            }
            // An unstable signal takes priority over the phase name, and BASELINE shows ACQUIRING
            // instead of SIGNAL_UNSTABLE.
            var label = when {
                !signalOk && phase == SessionPhase.BASELINE -> "ACQUIRING"
                !signalOk -> "SIGNAL_UNSTABLE"
                phase == SessionPhase.BASELINE -> "BASELINE"
                else -> "READY"
            }
            var approved = Intervention()

            if (phaseFeedback) {
                val base = requestedIntervention(mode, seconds)
                // Without PPG, the baseline heart values replace the current ones. The quality
                // score becomes at least the current one, with the baseline share capped at 0.75;
                // for example, current 0.4 and baseline 0.9 give max(0.4, min(0.9, 0.75)) = 0.75.
                val safetyInput = if (!ppgSampling && baselineSafetyState != null) {
                    val b = baselineSafetyState!!
                    current.copy(hr = b.hr, hrvRmssd = b.hrvRmssd, overallSqi = maxOf(current.overallSqi, minOf(b.overallSqi, 0.75)))
                } else current
                val requested = ProgressiveFeedbackPolicy.apply(base, safetyInput, elapsed, seconds)
                // An unstable signal blocks all feedback, whatever the safety authority would
                // allow.
                if (!signalOk) {
                    approved = Intervention()
                    label = "SIGNAL_UNSTABLE"
                } else {
                    approved = when (val d = safetyAuthority.arbitrate(safetyInput, requested, batteryPct(), false)) {
                        is SafetyDecision.Allow -> { label = "READY"; d.intervention }
                        is SafetyDecision.Limited -> { label = d.reason; d.intervention }
                        is SafetyDecision.Deny -> { label = d.reason; Intervention() }
                    }
                }

                val headsetReady = headsetConnected && headsetWorn
                // Audio is removed when no headset is connected and worn, unless the label already
                // reports LOW_SQI; haptic intent is kept.
                if (approved.audioIntent > 0 && !headsetReady && !label.contains("LOW_SQI")) {
                    approved = approved.copy(audioIntent = 0)
                    label = "NO_HEADSET_AUDIO_OFF"
                }
                // The loop runs four times a second, but pulses happen at most once per whole
                // session second, and only when feedback.shouldPulse agrees for that second.
                if (mode != HealthMode.QUIET_MEASURE && (approved.audioIntent > 0 || approved.hapticIntent > 0) && totalElapsed != lastPulseSecond && feedback.shouldPulse(mode, totalElapsed)) {
                    feedback.pulse(mode, headsetReady, approved.audioIntent, approved.hapticIntent, totalElapsed)
                    lastPulseSecond = totalElapsed
                }
            }
            // Only label changes are logged, so a steady label adds one event instead of one every
            // 250 ms.
            if (lastSafetyLabel != label) {
                safetyEvents += "${System.currentTimeMillis()}:$label"
                lastSafetyLabel = label
            }
            // The runtime state is rebuilt in full each tick, so stopReason is cleared and the
            // phase fields always reflect this loop.
            _runtime.value = SessionRuntimeUi(
                sessionId = _runtime.value.sessionId,
                phase = phase,
                running = true,
                elapsedSec = totalElapsed,
                totalSec = _runtime.value.totalSec,
                phaseElapsedSec = elapsed,
                phaseTotalSec = seconds,
                safetyLabel = label,
                feedbackActive = phaseFeedback && mode != HealthMode.QUIET_MEASURE && (approved.audioIntent > 0 || approved.hapticIntent > 0),
                sensorsActive = sensorsActive,
                signalStable = signalOk,
                stopReason = null,
                feedbackEnabled = _runtime.value.feedbackEnabled,
                ppgSamplingActive = ppgSamplingActive,
            )
            delay(250)
        }
        val now = SystemClock.elapsedRealtime()
        // Sets phaseElapsedSec to the full phase length so the UI shows the phase as finished even
        // though the last tick fell just short.
        _runtime.value = _runtime.value.copy(elapsedSec = (((now - sessionStartElapsedRealtime)/1000L).toInt()).coerceIn(0,_runtime.value.totalSec), phaseElapsedSec = seconds)
    }

    /**
     * QUIET_MEASURE requests zero intensities, and CUSTOM uses the same values as SLEEP_WIND_DOWN.
     * Every request lasts for the phase's full duration.
     */
    private fun requestedIntervention(mode: HealthMode, durationSec: Int): Intervention = when (mode) {
        HealthMode.QUIET_MEASURE -> Intervention(0, 0, 0, durationSec)
        HealthMode.RELAX -> Intervention(32, 12, 8, durationSec)
        HealthMode.BREATH_SYNC -> Intervention(36, 12, 8, durationSec)
        HealthMode.RHYTHM_FOCUS -> Intervention(32, 10, 7, durationSec)
        HealthMode.SLEEP_WIND_DOWN -> Intervention(28, 9, 6, durationSec)
        HealthMode.CUSTOM -> Intervention(28, 9, 6, durationSec)
    }

    /**
     * Needs at least one physiological channel with a value and enough confidence, plus overall
     * SQI of at least 0.65. For example, no heart rate, respiration at confidence 0.62 and SQI
     * 0.70 give true.
     */
    private fun isSignalStable(s: HealthState): Boolean {
        val physio = (s.hr.value != null && s.hr.confidence >= 0.65) ||
            (s.respiration.value != null && s.respiration.confidence >= 0.60) ||
            (s.spo2.value != null && s.spo2.confidence >= 0.70)
        return physio && s.overallSqi >= 0.65
    }

    /**
     * Saves an ABORT analysis only if a session was actually running. Called while idle, it just
     * stops the sensors and marks the state ABORT. runPhase also calls it from inside the session
     * coroutine it cancels.
     */
    fun emergencyStop(reason: String = "USER_STOP") {
        val wasRunning = sessionJob?.isActive == true || _runtime.value.running
        sessionJob?.cancel()
        sessionJob = null
        feedback.stopAll()
        if (wasRunning) {
            safetyEvents += "${System.currentTimeMillis()}:$reason"
            saveSession(activeMode, SessionStatus.ABORT, reason, _runtime.value.feedbackEnabled)
        }
        stopSessionSensors(clearDisplay = true)
        _runtime.value = _runtime.value.copy(phase = SessionPhase.ABORT, running = false, safetyLabel = reason, feedbackActive = false, sensorsActive = false, signalStable = false, stopReason = reason, ppgSamplingActive = false)
    }

    private fun completeSession(mode: HealthMode, feedbackEnabled: Boolean) {
        feedback.stopAll()
        saveSession(mode, SessionStatus.COMPLETE, null, feedbackEnabled)
        stopSessionSensors(clearDisplay = true)
        // Clears phase progress to zero and fills the overall elapsed time to the full session
        // length for the finished view.
        _runtime.value = _runtime.value.copy(phase = SessionPhase.COMPLETE, running = false, elapsedSec = _runtime.value.totalSec, phaseElapsedSec = 0, phaseTotalSec = 0, safetyLabel = "COMPLETE", feedbackActive = false, sensorsActive = false, signalStable = false, ppgSamplingActive = false)
        sessionJob = null
    }

    private fun saveSession(mode: HealthMode, status: SessionStatus, reason: String?, feedbackEnabled: Boolean) {
        // If no session ever started, the start time falls back to the end time so the saved
        // duration is zero and never negative.
        val end = System.currentTimeMillis(); val start = if (sessionStarted > 0L) sessionStarted else end
        val analysis = SessionAnalyzer.analyze(_samples.value, mode, start, end, status, reason, safetyEvents.toList(), feedbackEnabled)
        // History is reread from the repository after each save, so it includes the analysis just
        // written.
        repo.save(analysis); _latest.value = analysis; _history.value = repo.recent()
    }

    private fun isThermalSevere(): Boolean {
        // Devices below API level 29 never report severe heat here, so the thermal gate cannot
        // trigger on them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val pm = getApplication<Application>().getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return pm.currentThermalStatus >= PowerManager.THERMAL_STATUS_SEVERE
    }
    private fun batteryPct(): Int {
        val bm = getApplication<Application>().getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        // An unavailable or out-of-range capacity reads as 100, so the low-battery stop only fires
        // when there is a valid reading.
        return bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.takeIf { it in 0..100 } ?: 100
    }
    fun refreshHistory() { _history.value = repo.recent() }
    /**
     * Cancels the session without saving and keeps the last readings on display, unlike
     * emergencyStop.
     */
    override fun onCleared() { sessionJob?.cancel(); feedback.stopAll(); stopSessionSensors(clearDisplay = false); super.onCleared() }
}
