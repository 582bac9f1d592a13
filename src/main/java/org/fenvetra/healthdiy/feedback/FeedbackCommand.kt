/*
 * Holds one channel's instruction, with its intensity, its duration in seconds and display text.
 */
package org.fenvetra.healthdiy.feedback

data class FeedbackCommand(val channel: FeedbackChannel, val normalizedIntent: Int, val durationSec: Int, val instruction: String)
