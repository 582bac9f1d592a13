/*
 * Cross-thread volatile values. The IMU engine writes motionRms and the microphone engine reads
 * it, and microphone chunks are dropped until feedbackArtifactUntilMs.
 */
package org.fenvetra.healthdiy.sensors

object PhoneSensorArtifactState {
    @Volatile var feedbackArtifactUntilMs: Long = 0
    @Volatile var motionRms: Double = 0.0
}
