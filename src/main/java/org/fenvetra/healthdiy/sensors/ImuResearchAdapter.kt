/*
 * An IMU motion adapter whose start and stop do nothing and whose latest() always returns one
 * fixed SignalValue.
 */
package org.fenvetra.healthdiy.sensors

import org.fenvetra.healthdiy.core.SignalValue

class ImuResearchAdapter : ImuMotionAdapter {
    override val id = "imu_motion"
    override suspend fun start() = Unit
    override suspend fun stop() = Unit
    override suspend fun latest() = SignalValue(null, "g", 0.0, "imu-awaiting-signal")
}
