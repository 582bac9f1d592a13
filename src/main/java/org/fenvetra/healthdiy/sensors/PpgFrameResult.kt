/*
 * The result of one PPG frame: nullable hr and rmssd, their sqi scores, the contact and motion
 * values, an rr count and a reason.
 */
package org.fenvetra.healthdiy.sensors

data class PpgFrameResult(
    val hr: Double?,
    val rmssd: Double?,
    val hrSqi: Double,
    val hrvSqi: Double,
    val contactScore: Double,
    val motionRms: Double,
    val rrCount: Int,
    val reason: String
)
