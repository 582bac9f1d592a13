/*
 * Marks microphone respiration adapters as SensorAdapters without adding members.
 */
package org.fenvetra.healthdiy.sensors

interface MicrophoneRespirationAdapter : SensorAdapter
