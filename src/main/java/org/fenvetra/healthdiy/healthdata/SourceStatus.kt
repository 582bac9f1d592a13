/*
 * Reports one source's connection, permission, signal quality, last update and message.
 */
package org.fenvetra.healthdiy.healthdata

data class SourceStatus(val sourceId: String, val connected: Boolean, val permissionGranted: Boolean, val signalQuality: Double, val lastUpdateMs: Long?, val message: String)
