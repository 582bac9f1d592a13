/*
 * Builds a hard-coded list of five device statuses: headset, phone camera, phone microphone, phone
 * motion sensing and an external blood-oxygen sensor.
 */
package org.fenvetra.healthdiy.core

object DemoData {
    /**
     * Each call builds a new list; the four phone and headset entries are CONNECTED, while only
     * the blood-oxygen entry is DISCONNECTED.
     */
    fun devices(): List<WearableDeviceStatus> = listOf(
        WearableDeviceStatus("headset", DeviceKind.HEADSET, "耳機 / Headset", ConnectionState.CONNECTED, 76, true, listOf("audio feedback"), "已連線；請確認已戴好"),
        WearableDeviceStatus("camera", DeviceKind.PHONE_CAMERA, "手機相機 PPG", ConnectionState.CONNECTED, null, true, listOf("HR estimate", "HRV research"), "手指覆蓋鏡頭後建立 SQI"),
        WearableDeviceStatus("mic", DeviceKind.PHONE_MIC, "手機麥克風", ConnectionState.CONNECTED, null, true, listOf("respiration rhythm"), "環境安靜時較可靠"),
        WearableDeviceStatus("imu", DeviceKind.PHONE_IMU, "手機動作感測", ConnectionState.CONNECTED, null, true, listOf("motion", "stability"), "已就緒"),
        WearableDeviceStatus("spo2", DeviceKind.BLE_SPO2, "外接血氧感測器", ConnectionState.DISCONNECTED, null, false, listOf("SpO2", "pulse"), "未連接；未連接時不顯示血氧數值"),
    )
}
