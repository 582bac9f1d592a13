/*
 * Gates feedback on a ready baseline, a confirmed headset and user consent to start.
 */
package org.fenvetra.healthdiy.feedback

data class FeedbackReadiness(val baselineReady: Boolean, val headsetConfirmed: Boolean, val userConfirmedStart: Boolean, val message: String)
