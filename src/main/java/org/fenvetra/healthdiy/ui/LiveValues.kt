package org.fenvetra.healthdiy.ui

import org.fenvetra.healthdiy.core.HealthState
import org.fenvetra.healthdiy.core.SignalValue

/**
 * The live signals shown on the home and measure pages, keyed like DisplayLabels.metric.
 */
internal fun liveSignals(live: HealthState): List<Pair<String, SignalValue>> = listOf(
    "hr" to live.hr,
    "hrv" to live.hrvRmssd,
    "respiration" to live.respiration,
    "spo2" to live.spo2,
    "motion" to live.motion,
)

/**
 * A missing value shows "—" rather than 0, so no reading is never mistaken for a measured zero.
 */
internal fun SignalValue.shown(): String = value?.let { "%.1f %s".format(it, unit) } ?: "—"
