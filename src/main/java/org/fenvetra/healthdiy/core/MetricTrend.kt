package org.fenvetra.healthdiy.core

/**
 * Trend of a single metric, with its averages before and after
 * and the resulting change.
 */
data class MetricTrend(
    val key: String,
    val label: String,
    val unit: String,
    val points: List<TrendPoint>,
    val beforeAverage: Double?,
    val afterAverage: Double?,
    val delta: Double?,
    val improvementPct: Double?,
    val confidence: Double,
)
