/*
 * Treats text as a stop command if any supported locale parses it as STOP.
 */
package org.fenvetra.healthdiy.voice

object VoiceSafetyCommands {
    fun isStopCommand(text: String): Boolean =
        VoiceCommandCatalog.supportedTags.any { tag -> VoiceCommandCatalog.parse(tag, text) == VoiceUiCommand.STOP }
}
