/*
 * Enumerates sensor sources: phone hardware, headset, external BLE devices, and OTHER.
 */
package org.fenvetra.healthdiy.core

enum class DeviceKind {
    PHONE_CAMERA,
    PHONE_MIC,
    PHONE_IMU,
    HEADSET,
    BLE_HEART_RATE,
    BLE_SPO2,
    BLE_BP,
    BLE_TEMP,
    OTHER,
}
