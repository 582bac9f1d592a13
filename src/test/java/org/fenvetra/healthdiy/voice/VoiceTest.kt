/*
 * Checks the voice layer under Robolectric. DynamicVoiceRegistry builds recognition intents, lists
 * text-to-speech voices and reports whether recognizers are available. VoiceCommandCatalog
 * normalizes language tags, chooses recognizer and speech locales and prompts, and parses spoken
 * phrases into VoiceUiCommand values. VoiceSafetyCommands detects stop words in any language.
 * Android services are driven through Robolectric shadows, which each test configures before it
 * calls the registry. One test ties the prompts to the parser, so every word a prompt offers must
 * parse back to its own command.
 */
package org.fenvetra.healthdiy.voice

import android.content.ComponentName
import android.content.IntentFilter
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.test.core.app.ApplicationProvider
import org.fenvetra.healthdiy.voice.VoiceCommandCatalog.normalize
import org.fenvetra.healthdiy.voice.VoiceCommandCatalog.parse
import org.fenvetra.healthdiy.voice.VoiceUiCommand.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * Robolectric supplies the Android framework classes and the shadows that the voice and recognizer
 * tests configure.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun recognitionIntentAsksForTheSelectedLanguage() {
        // The underscore tag "ja_JP" must come out as the hyphenated "ja-JP" in EXTRA_LANGUAGE.
        val intent = DynamicVoiceRegistry(context).recognitionIntent("ja_JP")
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.action)
        assertEquals("ja-JP", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        assertTrue(intent.getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false))
    }

    @Test
    fun normalizeMapsSeparatorsCaseAndLegacyCodes() {
        // A bare "zh" and the Hant scripts map to zh-TW, and Hans maps to zh-CN. The legacy code
        // "in" becomes "id", the region is dropped from "de-AT", and the unsupported "pt-BR" and
        // the empty tag fall back to "en".
        val cases = mapOf(
            "zh" to "zh-TW", "zh_Hant_HK" to "zh-TW", "ZH-tw" to "zh-TW", "zh_Hans_CN" to "zh-CN",
            "in_ID" to "id", " de-AT " to "de", "pt-BR" to "en", "" to "en"
        )
        // The input tag is passed as the assertion message, so a failure names the case that
        // broke.
        cases.forEach { (tag, want) -> assertEquals(tag, want, normalize(tag)) }
        // Every supported tag must map to itself under normalize.
        VoiceCommandCatalog.supportedTags.forEach { assertEquals(it, normalize(it)) }
        assertEquals("id-ID", VoiceCommandCatalog.recognizerLocale("in"))
        assertEquals("en-US", VoiceCommandCatalog.ttsLocale("xx"))
        assertEquals("zh-CN", VoiceCommandCatalog.ttsLocale("zh-Hans"))
        assertEquals(VoiceCommandCatalog.prompt("en"), VoiceCommandCatalog.prompt("pt"))
        // "fr-CA" normalizes to French, so it gets the French prompt rather than the English
        // fallback.
        assertTrue(VoiceCommandCatalog.prompt("fr-CA").startsWith("Dites"))
    }

    @Test
    fun everyPromptedWordParsesToItsCommandInEachLanguage() {
        VoiceCommandCatalog.supportedTags.forEach { tag ->
            val words = VoiceCommandCatalog.prompt(tag).substringAfter('：').substringAfter(':').split(',', '、')
            // Each prompt must list exactly these eight commands, in this order.
            assertEquals(tag, listOf(START, STOP, WEAR, HISTORY, GUIDE, RELAX, BREATH, QUIET), words.map { parse(tag, it) })
        }
    }

    @Test
    fun parseFollowsPriorityThenCrossLanguageStopWords() {
        // The phrase holds both a start word and a breath word, and START wins because it is tried
        // first.
        assertEquals(START, parse("en", "start breath sync"))
        assertEquals(STOP, parse("en", "stop and start"))
        assertEquals(BREATH, parse("en", "  BREATH Sync "))
        assertEquals(QUIET, parse("en", "quiet measurement"))
        assertEquals(WEAR, parse("de", "Geräte"))
        assertEquals(HISTORY, parse("zh-TW", "看紀錄"))
        assertEquals(NONE, parse("en", "   "))
        assertEquals(NONE, parse("en", "hello"))
        // Another language's stop word counts only when nothing of the selected one matched.
        assertEquals(STOP, parse("ja", "stop"))
        assertEquals(STOP, parse("en", "停止"))
        // START matched in English, so "parar" is not checked as another language's stop word.
        assertEquals(START, parse("en", "start parar"))
        // isStopCommand checks stop words across languages whatever else the phrase contains.
        assertTrue(VoiceSafetyCommands.isStopCommand("start parar"))
        assertTrue(VoiceSafetyCommands.isStopCommand("arrêter"))
        assertFalse(VoiceSafetyCommands.isStopCommand("start"))
        assertFalse(VoiceSafetyCommands.isStopCommand(""))
    }

    @Test
    fun ttsVoicesSortByOwnLanguageNameThenRegionThenId() {
        // The ids run in reverse of the expected order, so sorting by id alone would fail the
        // assertion.
        ShadowTextToSpeech.addVoice(Voice("a-en", Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, null))
        ShadowTextToSpeech.addVoice(Voice("y-de-DE", Locale.GERMANY, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, true, setOf("f")))
        ShadowTextToSpeech.addVoice(Voice("z-de", Locale.GERMAN, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null))
        val voices = DynamicVoiceRegistry(context).enumerateTtsVoices(TextToSpeech(context) {})
        // "Deutsch" sorts before "English". Within German, the voice with no region sorts ahead of
        // "Deutschland".
        assertEquals(listOf("z-de", "y-de-DE", "a-en"), voices.map { it.id })
        // The region is named in the voice's own language.
        assertEquals("Deutschland", voices[1].displayRegion)
        assertTrue(voices[1].networkRequired)
        // A null feature set is turned into an empty set.
        assertEquals(emptySet<String>(), voices[0].features)
    }

    @Test
    fun recognizerAvailabilityFollowsInstalledServices() {
        val registry = DynamicVoiceRegistry(context)
        // With no recognition service installed and on-device recognition off, both checks must be
        // false.
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false)
        assertFalse(registry.speechRecognizerAvailable())
        assertFalse(registry.onDeviceRecognizerAvailable())
        val service = ComponentName("rec", "rec.Service")
        // Registering a service with the RecognitionService interface filter is what makes
        // speechRecognizerAvailable true below.
        shadowOf(context.packageManager).apply {
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true)
        assertTrue(registry.speechRecognizerAvailable())
        assertTrue(registry.onDeviceRecognizerAvailable())
    }
}
