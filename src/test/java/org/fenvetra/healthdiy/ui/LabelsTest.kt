/*
 * Checks DisplayLabels (imported as L) across every supported language. Each language's lookups
 * must differ from their keys and from every other language's. Locale variants resolve to their
 * base tables, and unsupported tags fall back to English. Unknown keys fall back to the key or a
 * generic text. Raw codes and older free text are routed to current keys.
 */
package org.fenvetra.healthdiy.ui

import org.fenvetra.healthdiy.core.DeviceKind
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.SessionAnalyzer
import org.fenvetra.healthdiy.core.SessionPhase
import org.fenvetra.healthdiy.core.SessionStatus
import org.fenvetra.healthdiy.ui.DisplayLabels as L
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LabelsTest {
    /**
     * Suffixes of the "A:" analysis keys the analyzer writes into summaries and conclusions.
     */
    private val analysisKeys = listOf("NO_RELIABLE", "POSITIVE", "NEGATIVE", "FLAT", "NOT_RECORDED", "INSUFFICIENT", "MORE_DATA",
        "ABORT_NO_FULL", "POSITIVE_OUTCOME", "NEGATIVE_OUTCOME", "FLAT_OUTCOME", "CHECK_WEAR_SQI", "REPEAT_SAME", "LOWER_OR_CANCEL",
        "KEEP_LOW", "SUMMARY_UP", "SUMMARY_DOWN", "SUMMARY_FLAT", "NO_VALID_DATA", "SAVED_INSUFFICIENT", "SAFETY_LOW_SQI",
        "SAFETY_HEADSET", "SAFETY_DEVICE", "SAFETY_OK", "ABORT_SAFETY")
    /**
     * Safety codes that must each have their own text.
     */
    private val safetyCodes = listOf("IDLE", "ACQUIRING", "SIGNAL_UNSTABLE", "READY", "BASELINE", "COMPLETE", "LOW_SQI", "HEADSET",
        "USER_STOP", "LOW_BATTERY", "THERMAL", "ERROR")

    // Every lookup of one language, paired with its key so a fallback to the key shows.
    private fun all(tag: String): List<Pair<String, String>> =
        listOf("hr", "hrv", "respiration", "spo2", "bp", "temp", "motion", "sqi").map { it to L.metric(tag, it) } +
            SessionPhase.entries.map { it.name to L.phase(tag, it) } + SessionStatus.entries.map { it.name to L.status(tag, it) } +
            HealthMode.entries.map { it.name to L.mode(tag, it) } + safetyCodes.map { it to L.safety(tag, it) } +
            listOf("camera", "mic", "imu", "external", "none").map { it to L.source(tag, it) } +
            DeviceKind.entries.flatMap { listOf(it.name to L.deviceName(tag, it), it.name to L.dataTypes(tag, it), it.name to L.deviceMessage(tag, it, false)) } +
            ("headset_connected" to L.deviceMessage(tag, DeviceKind.HEADSET, true)) + analysisKeys.map { it to L.analysisText(tag, "A:$it") }

    @Test
    fun analyzerAbortReadsInTheUserLanguage() {
        // The stop reason travels inside the abort safety conclusion and is rendered with the
        // language's own battery text.
        val a = SessionAnalyzer.analyze(emptyList(), HealthMode.RELAX, 0L, 30_000L, SessionStatus.ABORT, "LOW_BATTERY")
        assertEquals("Safety arbitration stopped this session: Low battery; stopped", L.analysisText("en", a.safetyConclusion))
        assertEquals("Die Sicherheitsinstanz hat diese Sitzung beendet: Akkustand niedrig; gestoppt", L.analysisText("de-DE", a.safetyConclusion))
    }

    @Test
    fun everyLanguageHasItsOwnCompleteTables() {
        // The language list follows the catalog's tag order, with German last.
        assertEquals(LocalizationCatalog.supportedTags, L.languages.map { it.tag })
        assertEquals("Deutsch", L.languages.last().nativeName)
        // The failure message carries the tag and key, so a missing entry names itself.
        val tables = L.languages.map { lang -> all(lang.tag).onEach { (key, text) -> assertNotEquals("${lang.tag} $key", key, text) } }
        // Twelve distinct tables means no two languages share a full set of texts.
        assertEquals(12, tables.toSet().size)
        // Separators, case and script subtags are normalised: Hant goes to zh-TW, Hans to zh-CN,
        // in to id, and a region is dropped.
        mapOf("zh" to "zh-TW", "zh_Hant_HK" to "zh-TW", "zh-Hans-CN" to "zh-CN", "in_ID" to "id", "DE-at" to "de", "ja_JP" to "ja")
            .forEach { (variant, tag) -> assertEquals(variant, all(tag), all(variant)) }
    }

    @Test
    fun lookupsFallBackToEnglishThenToTheKey() {
        // pt-BR has no table, so it reads exactly as English.
        assertEquals(all("en"), all("pt-BR"))
        assertEquals("English", L.languageName("xx"))
        assertEquals("pulse", L.metric("ja", "pulse"))
        assertEquals("NEW_KEY", L.analysisText("fr", "A:NEW_KEY"))
        // An unknown safety code is embedded after the status prefix, while a blank one gives the
        // prefix alone.
        assertEquals("Sicherheitsstatus: FOO", L.safety("de", "FOO"))
        assertEquals("Safety status", L.safety("en", " "))
        assertEquals("gps", L.source("ja", "gps"))
        assertEquals("No data source", L.source("en", ""))
        // An empty analysis text reads as NOT_RECORDED.
        assertEquals(L.analysisText("ko", "A:NOT_RECORDED"), L.analysisText("ko", ""))
    }

    @Test
    fun rawCodesRouteToTheirTexts() {
        // Raw codes match loosely: a LOW_SQI substring, NO_HEADSET, VOICE_STOP, and lower case
        // each route to their canonical safety text.
        assertEquals(L.safety("en", "LOW_SQI"), L.safety("en", "LOW_SQI_LIMITED ERROR"))
        assertEquals(L.safety("en", "HEADSET"), L.safety("en", "NO_HEADSET_AUDIO_OFF"))
        assertEquals(L.safety("en", "USER_STOP"), L.safety("en", "VOICE_STOP"))
        assertEquals(L.safety("en", "LOW_BATTERY"), L.safety("en", "low_battery"))
        // Source strings with prefixes or state suffixes route to their base source, and
        // "unavailable" gives the no-source text.
        assertEquals(L.source("en", "camera"), L.source("en", "PHONE_ESTIMATE:ppg-mic"))
        assertEquals(L.source("en", "imu"), L.source("en", "imu-awaiting-signal"))
        assertEquals(L.source("en", "external"), L.source("en", "external-only"))
        assertEquals("No data source", L.source("en", "unavailable"))
        // Older Chinese free text maps to today's keys; unknown text with a safety code is read as one.
        assertEquals(L.analysisText("en", "A:SAFETY_LOW_SQI"), L.analysisText("en", "訊號品質不足，已限制回饋"))
        assertEquals(L.analysisText("en", "A:ABORT_NO_FULL"), L.analysisText("en", "本次已中止"))
        // Unknown text containing a safety code is read as that code, and plain text passes
        // through as it is.
        assertEquals(L.safety("en", "THERMAL"), L.analysisText("en", "THERMAL shutdown"))
        assertEquals("note", L.analysisText("en", "note"))
    }
}
