/*
 * Declares no members of its own; it only narrows SensorAdapter to a type of its own.
 */
package org.fenvetra.healthdiy.sensors

interface ExternalSpo2Adapter : SensorAdapter
