/*
 * Closed set of voice UI commands; VoiceSafetyCommands compares parse results against STOP.
 */
package org.fenvetra.healthdiy.voice

enum class VoiceUiCommand {
    STOP,
    START,
    WEAR,
    HISTORY,
    GUIDE,
    RELAX,
    BREATH,
    QUIET,
    NONE
}
