/*
 * Maps signal confidence and response scores to colour zones.
 */
package org.fenvetra.healthdiy.core

object ZoneRules {
    fun qualityZone(confidence: Double): MetricZone = when {
        confidence >= 0.75 -> MetricZone.GREEN
        confidence >= 0.55 -> MetricZone.YELLOW
        // Zero, negative or NaN confidence falls through to UNKNOWN.
        confidence > 0.0 -> MetricZone.RED
        else -> MetricZone.UNKNOWN
    }

    fun responseZone(score: Int?): MetricZone = when {
        score == null -> MetricZone.UNKNOWN
        score in 75..100 -> MetricZone.GREEN
        // Scores below 55 or above 100 land in RED.
        score in 55..74 -> MetricZone.YELLOW
        else -> MetricZone.RED
    }
}
