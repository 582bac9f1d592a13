/*
 * One reading with unit, confidence and source; value may be null.
 */
package org.fenvetra.healthdiy.core

data class SignalValue(
    val value: Double?,
    val unit: String,
    val confidence: Double,
    val source: String,
)
