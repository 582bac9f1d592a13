/*
 * Averages readings while skipping nulls, and computes a percent change signed so that a positive
 * result means improvement.
 */
package org.fenvetra.healthdiy.core

object TrendMath {
    fun average(values: List<Double?>): Double? = values.filterNotNull().let { if (it.isEmpty()) null else it.average() }

    fun improvementPct(before: Double?, after: Double?, higherIsBetter: Boolean): Double? {
        // Null inputs or a baseline near zero return null instead of dividing.
        if (before == null || after == null || kotlin.math.abs(before) < 1e-9) return null
        val raw = ((after - before) / kotlin.math.abs(before)) * 100.0
        // A change from 80 to 72 gives -10, which becomes +10 when lower is better.
        return if (higherIsBetter) raw else -raw
    }
}
