/*
 * One timed trend sample; the value may be null and the zone defaults to unknown.
 */
package org.fenvetra.healthdiy.core

data class TrendPoint(val tSec: Int, val value: Double?, val zone: MetricZone = MetricZone.UNKNOWN)
