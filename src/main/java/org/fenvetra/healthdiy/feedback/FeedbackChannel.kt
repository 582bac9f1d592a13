/*
 * Lists the three output channels that a feedback command can target.
 */
package org.fenvetra.healthdiy.feedback

enum class FeedbackChannel { SCREEN, AUDIO, HAPTIC }
