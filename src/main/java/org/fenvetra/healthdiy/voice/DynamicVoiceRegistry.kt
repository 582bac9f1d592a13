/*
 * Wraps platform text-to-speech and speech recognition: lists installed voices as sorted
 * VoiceDescriptor entries, checks recognizer availability, and builds a free-form recognition
 * intent for a locale tag.
 */
package org.fenvetra.healthdiy.voice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech

class DynamicVoiceRegistry(private val context: Context) {
    fun enumerateTtsVoices(tts: TextToSpeech): List<VoiceDescriptor> {
        // A null voice set gives an empty list; sorting by display language, region, then name
        // keeps the order stable.
        return tts.voices.orEmpty().map { voice ->
            VoiceDescriptor(
                id = voice.name,
                localeTag = voice.locale.toLanguageTag(),
                displayLanguage = voice.locale.getDisplayLanguage(voice.locale),
                displayRegion = voice.locale.getDisplayCountry(voice.locale),
                networkRequired = voice.isNetworkConnectionRequired,
                quality = voice.quality,
                latency = voice.latency,
                features = voice.features.orEmpty()
            )
        }.sortedWith(compareBy({ it.displayLanguage }, { it.displayRegion }, { it.id }))
    }

    fun speechRecognizerAvailable(): Boolean = SpeechRecognizer.isRecognitionAvailable(context)

    fun onDeviceRecognizerAvailable(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && SpeechRecognizer.isOnDeviceRecognitionAvailable(context)

    fun recognitionIntent(localeTag: String): Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, VoiceCommandCatalog.recognizerLocale(localeTag))
        // Asks for interim transcripts before the final result.
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
    }
}
