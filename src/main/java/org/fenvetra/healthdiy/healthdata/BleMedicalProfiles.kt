/*
 * Holds standard Bluetooth service and characteristic UUIDs for heart rate, blood pressure, pulse
 * oximeter and thermometer profiles.
 */
package org.fenvetra.healthdiy.healthdata

import java.util.UUID

object BleMedicalProfiles {
    /**
     * %04x gives zero-padded lowercase hex, so 0x180D becomes
     * 0000180d-0000-1000-8000-00805f9b34fb.
     */
    val HEART_RATE_SERVICE = uuid16(0x180D)
    val HEART_RATE_MEASUREMENT = uuid16(0x2A37)
    val BLOOD_PRESSURE_SERVICE = uuid16(0x1810)
    val BLOOD_PRESSURE_MEASUREMENT = uuid16(0x2A35)
    val PULSE_OXIMETER_SERVICE = uuid16(0x1822)
    val PLX_CONTINUOUS_MEASUREMENT = uuid16(0x2A5F)
    val HEALTH_THERMOMETER_SERVICE = uuid16(0x1809)
    val TEMPERATURE_MEASUREMENT = uuid16(0x2A1C)

    // Expands a 16-bit Bluetooth UUID onto the Bluetooth base UUID.
    private fun uuid16(v: Int): UUID = UUID.fromString("0000%04x-0000-1000-8000-00805f9b34fb".format(v))
}
