/*
 * Records where a health reading came from, which sets its thresholds.
 */
package org.fenvetra.healthdiy.healthdata

enum class EvidenceClass { PHONE_ESTIMATE, EXTERNAL_SENSOR, EXTERNAL_MEDICAL_DEVICE, USER_ENTERED, IMPORTED_RECORD }
