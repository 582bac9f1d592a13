/*
 * Decides whether a health reading may be shown and whether it may steer live feedback. Display
 * needs a non-null value, confidence at or above its evidence class's floor, and freshness.
 * Feedback additionally needs a live reading with confidence of at least 0.65.
 */
package org.fenvetra.healthdiy.healthdata

class HealthDataTruthGate {
    fun canDisplay(d: HealthDatum, nowMs: Long = System.currentTimeMillis()): Boolean {
        // User-entered and imported records display only with confidence of 1.0 or more.
        if (d.value == null || d.confidence < minimumConfidence(d.evidenceClass)) return false
        return !isStale(d, nowMs)
    }

    fun canDriveFeedback(d: HealthDatum, nowMs: Long = System.currentTimeMillis()): Boolean {
        // An external medical device reading at 0.55 can display but cannot drive feedback.
        return canDisplay(d, nowMs) && d.live && d.confidence >= 0.65
    }

    fun isStale(d: HealthDatum, nowMs: Long): Boolean {
        if (!d.live || d.evidenceClass == EvidenceClass.USER_ENTERED || d.evidenceClass == EvidenceClass.IMPORTED_RECORD) return false
        // A future timestamp clamps age to zero. A phone "hr" reading that is 4,500 ms old exceeds
        // 4,000 and is stale, while one at exactly 4,000 ms is not.
        val age = (nowMs - d.timestampMs).coerceAtLeast(0)
        return age > staleMs(d)
    }

    // Maximum age in milliseconds before a live reading counts as stale.
    private fun staleMs(d: HealthDatum): Long = when (d.evidenceClass) {
        EvidenceClass.PHONE_ESTIMATE -> when (d.key) {
            "hr", "hrv_rmssd" -> 4_000L
            "acoustic", "motion" -> 3_000L
            else -> 6_000L
        }
        EvidenceClass.EXTERNAL_SENSOR, EvidenceClass.EXTERNAL_MEDICAL_DEVICE -> 20_000L
        EvidenceClass.USER_ENTERED, EvidenceClass.IMPORTED_RECORD -> Long.MAX_VALUE
    }

    private fun minimumConfidence(c: EvidenceClass): Double = when (c) {
        EvidenceClass.PHONE_ESTIMATE -> 0.60
        EvidenceClass.EXTERNAL_SENSOR -> 0.60
        EvidenceClass.EXTERNAL_MEDICAL_DEVICE -> 0.50
        EvidenceClass.USER_ENTERED, EvidenceClass.IMPORTED_RECORD -> 1.0
    }
}
