/*
 * One reading with a nullable value, its confidence, its source and its evidence class, which gate
 * display and feedback.
 */
package org.fenvetra.healthdiy.healthdata

data class HealthDatum(
    val key: String,
    val value: Double?,
    val unit: String,
    val timestampMs: Long,
    val confidence: Double,
    val sourceId: String,
    val evidenceClass: EvidenceClass,
    val live: Boolean,
    val medicallyValidatedSource: Boolean,
    val notes: String = ""
)
