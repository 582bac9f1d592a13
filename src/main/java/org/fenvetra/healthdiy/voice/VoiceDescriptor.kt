/*
 * Immutable snapshot of one TTS voice; quality and latency may be null.
 */
package org.fenvetra.healthdiy.voice

data class VoiceDescriptor(
    val id: String,
    val localeTag: String,
    val displayLanguage: String,
    val displayRegion: String,
    val networkRequired: Boolean,
    val quality: Int?,
    val latency: Int?,
    val features: Set<String>
)
