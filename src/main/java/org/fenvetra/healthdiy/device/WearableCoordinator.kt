/*
 * Builds the device list shown to the user. Each snapshot call returns the same six entries in the
 * same order, and only the headset entry reads live state from the audio route monitor. The
 * camera, microphone and motion sensor are always reported as connected, the SpO₂ and blood
 * pressure entries are always disconnected, and no entry sets a battery level. The remaining
 * methods pass straight through to the monitor, whose worn confirmation persists between
 * snapshots.
 */
package org.fenvetra.healthdiy.device

import android.content.Context
import org.fenvetra.healthdiy.core.ConnectionState
import org.fenvetra.healthdiy.core.DeviceKind
import org.fenvetra.healthdiy.core.WearableDeviceStatus

/**
 * Collects the status of the headset, the phone sensors and external devices.
 * Devices that are not connected get a status only, never values.
 */
class WearableCoordinator(private val context: Context) {
    private val audio = AudioRouteMonitor(context)

    fun snapshot(): List<WearableDeviceStatus> {
        // Reading the status clears any worn confirmation when no headset is found.
        val headset = audio.currentStatus()
        return listOf(
            WearableDeviceStatus(
                id = "headset",
                kind = DeviceKind.HEADSET,
                displayName = "耳機 / Headset",
                state = if (headset.connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED,
                wornConfirmed = headset.userConfirmedWorn,
                dataTypes = listOf("audio feedback"),
                message = headset.message,
            ),
            WearableDeviceStatus(
                id = "camera",
                kind = DeviceKind.PHONE_CAMERA,
                displayName = "手機相機 PPG",
                state = ConnectionState.CONNECTED,
                dataTypes = listOf("HR estimate", "HRV research"),
                message = "需相機權限與手指穩定覆蓋",
            ),
            WearableDeviceStatus(
                id = "mic",
                kind = DeviceKind.PHONE_MIC,
                displayName = "手機麥克風",
                state = ConnectionState.CONNECTED,
                dataTypes = listOf("respiration rhythm"),
                message = "需麥克風權限；降低背景噪音",
            ),
            WearableDeviceStatus(
                id = "imu",
                kind = DeviceKind.PHONE_IMU,
                displayName = "手機動作感測",
                state = ConnectionState.CONNECTED,
                dataTypes = listOf("motion", "stability"),
                message = "手機內建",
            ),
            WearableDeviceStatus(
                id = "spo2",
                kind = DeviceKind.BLE_SPO2,
                displayName = "外接血氧 / SpO₂",
                state = ConnectionState.DISCONNECTED,
                dataTypes = listOf("SpO2", "pulse"),
                message = "外接設備連線後才有真實數值",
            ),
            WearableDeviceStatus(
                id = "bp",
                kind = DeviceKind.BLE_BP,
                displayName = "外接血壓計",
                state = ConnectionState.DISCONNECTED,
                dataTypes = listOf("systolic", "diastolic"),
                message = "外接設備連線後才有真實數值",
            ),
        )
    }

    /**
     * Has no effect unless a headset is connected at the time of the call.
     */
    fun confirmHeadsetWorn() = audio.confirmWorn()
    /**
     * The listener receives only the headset status, not a full snapshot. It is called once
     * immediately, and repeat calls are ignored until stop.
     */
    fun start(onChange: (HeadsetStatus) -> Unit) = audio.start(onChange)
    /**
     * Stops the callbacks but keeps the worn confirmation.
     */
    fun stop() = audio.stop()
}
