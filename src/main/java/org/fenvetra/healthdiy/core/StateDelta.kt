/*
 * Compares two health states metric by metric, giving the after value minus the before value for
 * heart rate, HRV, respiration and motion.
 */
package org.fenvetra.healthdiy.core

class StateDelta {
    fun compute(before: HealthState, after: HealthState): Map<String, Double?> = mapOf(
        "hr" to diff(before.hr.value, after.hr.value),
        "hrvRmssd" to diff(before.hrvRmssd.value, after.hrvRmssd.value),
        "respiration" to diff(before.respiration.value, after.respiration.value),
        "motion" to diff(before.motion.value, after.motion.value),
    )

    /**
     * Returns null if either reading is missing; a heart rate going from 70 to 64 gives -6.
     */
    private fun diff(a: Double?, b: Double?): Double? = if (a == null || b == null) null else b - a
}
