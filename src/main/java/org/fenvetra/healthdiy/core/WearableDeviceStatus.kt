/*
 * Snapshot of one device's connection, battery and worn state, with the data it supplies and a
 * user message.
 */
package org.fenvetra.healthdiy.core

data class WearableDeviceStatus(
    val id: String,
    val kind: DeviceKind,
    val displayName: String,
    val state: ConnectionState,
    val batteryPct: Int? = null,
    val wornConfirmed: Boolean = false,
    val dataTypes: List<String> = emptyList(),
    val message: String = "",
)
