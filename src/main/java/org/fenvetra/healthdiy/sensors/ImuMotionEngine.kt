/*
 * Turns accelerometer events into a motion level. Each event's deviation of acceleration magnitude
 * from standard gravity joins a window of at most 100 values. The window's RMS goes to
 * PhoneSensorArtifactState.motionRms, where the microphone engine reads it, and is sent as a
 * "motion" HealthDatum through onDatum. start() registers at game rate, and stop() unregisters and
 * resets the shared value to zero.
 */
package org.fenvetra.healthdiy.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.ArrayDeque
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import org.fenvetra.healthdiy.healthdata.EvidenceClass
import org.fenvetra.healthdiy.healthdata.HealthDatum

class ImuMotionEngine(private val context: Context, private val onDatum: (HealthDatum) -> Unit) : SensorEventListener {
    private val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    // Rolling window of the last 100 deviations from gravity; every event publishes their RMS.
    private val win = ArrayDeque<Double>()
    @Volatile private var running = false

    fun start() {
        if (running) return
        running = true
        win.clear()
        // With no accelerometer nothing is registered and no datum is ever sent, though running is
        // still set.
        sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { sm.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
    }

    fun stop() {
        if (running) sm.unregisterListener(this)
        running = false
        win.clear()
        PhoneSensorArtifactState.motionRms = 0.0
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(e: SensorEvent) {
        val mag = sqrt(e.values[0].toDouble().pow(2) + e.values[1].toDouble().pow(2) + e.values[2].toDouble().pow(2))
        // A still phone reading (0, 0, 9.81) gives about 0, while (0, 3, 9.81) gives magnitude
        // about 10.26 and motion about 0.45.
        val motion = abs(mag - 9.80665f)
        win.addLast(motion)
        while (win.size > 100) win.removeFirst()
        val rms = sqrt(win.map { it * it }.average())
        PhoneSensorArtifactState.motionRms = rms
        onDatum(HealthDatum("motion", rms, "m/s²", System.currentTimeMillis(), 0.9, "phone_imu", EvidenceClass.PHONE_ESTIMATE, true, false))
    }
}
