/*
 * Holds one labelled metric value, null when absent, with confidence, source, time and a zone
 * defaulting to UNKNOWN.
 */
package org.fenvetra.healthdiy.core

data class MetricReading(
    val key: String,
    val label: String,
    val value: Double?,
    val unit: String,
    val confidence: Double,
    val source: String,
    val timestampMs: Long,
    val zone: MetricZone = MetricZone.UNKNOWN,
)
