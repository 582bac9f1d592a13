/*
 * Maps a raw language tag to one of twelve supported languages and turns a speech transcript into
 * a VoiceUiCommand. normalize is the hub: recognizerLocale, ttsLocale, prompt and parse each pass
 * the tag through it first, then look up the result in a table keyed by the canonical tag. parse
 * lowercases the transcript and looks for any alias as a substring. It checks the commands in a
 * fixed order, then tries stop words from every language, and otherwise returns NONE. All state is
 * read-only maps built once, so calls need no particular order.
 */
package org.fenvetra.healthdiy.voice

import java.util.Locale

object VoiceCommandCatalog {

    /**
     * These canonical tags are exactly the values normalize can return and the keys of all three
     * tables below. Adding a language means updating normalize, this list and every table
     * together.
     */
    val supportedTags: List<String> = listOf(
        "zh-TW",
        "zh-CN",
        "en",
        "ja",
        "ko",
        "vi",
        "th",
        "id",
        "ms",
        "es",
        "fr",
        "de"
    )

    /**
     * Gives each canonical tag a region-qualified locale string. The two Chinese tags are kept as
     * they are, and the others get a default region, e.g. "ms" becomes "ms-MY".
     */
    private val recognizerLocales = mapOf(
        "zh-TW" to "zh-TW",
        "zh-CN" to "zh-CN",
        "en" to "en-US",
        "ja" to "ja-JP",
        "ko" to "ko-KR",
        "vi" to "vi-VN",
        "th" to "th-TH",
        "id" to "id-ID",
        "ms" to "ms-MY",
        "es" to "es-ES",
        "fr" to "fr-FR",
        "de" to "de-DE"
    )

    /**
     * These are spoken or shown text listing the words to say. Matching uses only the commands
     * table, so editing a prompt does not change what parse accepts.
     */
    private val prompts = mapOf(
        "zh-TW" to "請說：開始、停止、穿戴、歷史、教學、放鬆、呼吸同步、安靜量測",
        "zh-CN" to "请说：开始、停止、穿戴、历史、教学、放松、呼吸同步、安静测量",
        "en" to "Say: start, stop, wear, history, guide, relax, breath sync, quiet measure",
        "ja" to "話してください：開始、停止、装着、履歴、ガイド、リラックス、呼吸同期、安静測定",
        "ko" to "말해 보세요: 시작, 정지, 착용, 기록, 안내, 이완, 호흡 동기화, 안정 측정",
        "vi" to "Hãy nói: bắt đầu, dừng, đeo, lịch sử, hướng dẫn, thư giãn, đồng bộ hô hấp, đo yên tĩnh",
        "th" to "พูดว่า: เริ่ม, หยุด, สวม, ประวัติ, คู่มือ, ผ่อนคลาย, ซิงก์การหายใจ, วัดแบบสงบ",
        "id" to "Ucapkan: mulai, berhenti, pakai, riwayat, panduan, relaks, sinkron napas, ukur tenang",
        "ms" to "Sebut: mula, berhenti, pakai, sejarah, panduan, relaks, segerak nafas, ukur tenang",
        "es" to "Di: iniciar, detener, llevar, historial, guía, relajar, sincronizar respiración, medición tranquila",
        "fr" to "Dites : démarrer, arrêter, porter, historique, guide, relaxer, synchroniser la respiration, mesure calme",
        "de" to "Sagen Sie: starten, stoppen, tragen, Verlauf, Anleitung, entspannen, Atem synchronisieren, ruhige Messung"
    )

    /**
     * Aliases are matched as substrings of the transcript, so a short alias also fires inside
     * longer words. For example, "restart" contains "start", and "停" matches inside "停止". Alias
     * order within one list has no effect, because any hit in the list selects that command.
     */
    private val commands: Map<String, Map<VoiceUiCommand, List<String>>> = mapOf(
        "zh-TW" to mapOf(
            VoiceUiCommand.STOP to listOf("停止", "停", "中止", "暫停"),
            VoiceUiCommand.START to listOf("開始", "啟動"),
            VoiceUiCommand.WEAR to listOf("穿戴", "戴耳機", "裝置"),
            VoiceUiCommand.HISTORY to listOf("歷史", "紀錄", "記錄"),
            VoiceUiCommand.GUIDE to listOf("教學", "說明", "指南"),
            VoiceUiCommand.RELAX to listOf("放鬆"),
            VoiceUiCommand.BREATH to listOf("呼吸同步", "呼吸"),
            VoiceUiCommand.QUIET to listOf("安靜量測", "安靜", "量測")
        ),
        "zh-CN" to mapOf(
            VoiceUiCommand.STOP to listOf("停止", "停", "中止", "暂停"),
            VoiceUiCommand.START to listOf("开始", "启动"),
            VoiceUiCommand.WEAR to listOf("穿戴", "戴耳机", "设备"),
            VoiceUiCommand.HISTORY to listOf("历史", "记录", "纪录"),
            VoiceUiCommand.GUIDE to listOf("教学", "说明", "指南"),
            VoiceUiCommand.RELAX to listOf("放松"),
            VoiceUiCommand.BREATH to listOf("呼吸同步", "呼吸"),
            VoiceUiCommand.QUIET to listOf("安静测量", "安静", "测量")
        ),
        "en" to mapOf(
            VoiceUiCommand.STOP to listOf("stop", "cancel", "pause"),
            VoiceUiCommand.START to listOf("start", "begin"),
            VoiceUiCommand.WEAR to listOf("wear", "headset", "devices"),
            VoiceUiCommand.HISTORY to listOf("history", "records", "record"),
            VoiceUiCommand.GUIDE to listOf("guide", "help", "instructions"),
            VoiceUiCommand.RELAX to listOf("relax"),
            VoiceUiCommand.BREATH to listOf("breath sync", "breathing sync", "breath"),
            VoiceUiCommand.QUIET to listOf("quiet measure", "quiet measurement", "quiet")
        ),
        "ja" to mapOf(
            VoiceUiCommand.STOP to listOf("停止", "止める", "中止"),
            VoiceUiCommand.START to listOf("開始", "スタート"),
            VoiceUiCommand.WEAR to listOf("装着", "イヤホン", "機器"),
            VoiceUiCommand.HISTORY to listOf("履歴", "記録"),
            VoiceUiCommand.GUIDE to listOf("ガイド", "説明", "使い方"),
            VoiceUiCommand.RELAX to listOf("リラックス", "放松"),
            VoiceUiCommand.BREATH to listOf("呼吸同期", "呼吸"),
            VoiceUiCommand.QUIET to listOf("安静測定", "安静")
        ),
        "ko" to mapOf(
            VoiceUiCommand.STOP to listOf("정지", "중지", "멈춰", "멈춤"),
            VoiceUiCommand.START to listOf("시작", "실행"),
            VoiceUiCommand.WEAR to listOf("착용", "이어폰", "장치"),
            VoiceUiCommand.HISTORY to listOf("기록", "이력", "히스토리"),
            VoiceUiCommand.GUIDE to listOf("안내", "설명", "사용법"),
            VoiceUiCommand.RELAX to listOf("이완", "릴랙스"),
            VoiceUiCommand.BREATH to listOf("호흡 동기화", "호흡"),
            VoiceUiCommand.QUIET to listOf("안정 측정", "안정", "조용한 측정")
        ),
        "vi" to mapOf(
            VoiceUiCommand.STOP to listOf("dừng", "ngừng", "tạm dừng"),
            VoiceUiCommand.START to listOf("bắt đầu", "khởi động"),
            VoiceUiCommand.WEAR to listOf("đeo", "tai nghe", "thiết bị"),
            VoiceUiCommand.HISTORY to listOf("lịch sử", "bản ghi", "ghi chép"),
            VoiceUiCommand.GUIDE to listOf("hướng dẫn", "trợ giúp"),
            VoiceUiCommand.RELAX to listOf("thư giãn"),
            VoiceUiCommand.BREATH to listOf("đồng bộ hô hấp", "hô hấp", "thở"),
            VoiceUiCommand.QUIET to listOf("đo yên tĩnh", "yên tĩnh")
        ),
        "th" to mapOf(
            VoiceUiCommand.STOP to listOf("หยุด", "ยกเลิก", "พัก"),
            VoiceUiCommand.START to listOf("เริ่ม", "เริ่มต้น"),
            VoiceUiCommand.WEAR to listOf("สวม", "หูฟัง", "อุปกรณ์"),
            VoiceUiCommand.HISTORY to listOf("ประวัติ", "บันทึก"),
            VoiceUiCommand.GUIDE to listOf("คู่มือ", "คำแนะนำ", "วิธีใช้"),
            VoiceUiCommand.RELAX to listOf("ผ่อนคลาย"),
            VoiceUiCommand.BREATH to listOf("ซิงก์การหายใจ", "หายใจ"),
            VoiceUiCommand.QUIET to listOf("วัดแบบสงบ", "สงบ")
        ),
        "id" to mapOf(
            VoiceUiCommand.STOP to listOf("berhenti", "stop", "jeda"),
            VoiceUiCommand.START to listOf("mulai", "start"),
            VoiceUiCommand.WEAR to listOf("pakai", "headset", "perangkat"),
            VoiceUiCommand.HISTORY to listOf("riwayat", "catatan", "rekaman"),
            VoiceUiCommand.GUIDE to listOf("panduan", "petunjuk", "bantuan"),
            VoiceUiCommand.RELAX to listOf("relaks", "santai"),
            VoiceUiCommand.BREATH to listOf("sinkron napas", "napas", "pernapasan"),
            VoiceUiCommand.QUIET to listOf("ukur tenang", "pengukuran tenang", "tenang")
        ),
        "ms" to mapOf(
            VoiceUiCommand.STOP to listOf("berhenti", "stop", "jeda"),
            VoiceUiCommand.START to listOf("mula", "mulakan"),
            VoiceUiCommand.WEAR to listOf("pakai", "set kepala", "peranti"),
            VoiceUiCommand.HISTORY to listOf("sejarah", "rekod", "catatan"),
            VoiceUiCommand.GUIDE to listOf("panduan", "arahan", "bantuan"),
            VoiceUiCommand.RELAX to listOf("relaks", "bersantai"),
            VoiceUiCommand.BREATH to listOf("segerak nafas", "nafas", "pernafasan"),
            VoiceUiCommand.QUIET to listOf("ukur tenang", "pengukuran tenang")
        ),
        "es" to mapOf(
            VoiceUiCommand.STOP to listOf("detener", "parar", "cancelar", "pausa"),
            VoiceUiCommand.START to listOf("iniciar", "comenzar"),
            VoiceUiCommand.WEAR to listOf("llevar", "poner auriculares", "auriculares", "dispositivos"),
            VoiceUiCommand.HISTORY to listOf("historial", "registros", "registro"),
            VoiceUiCommand.GUIDE to listOf("guía", "ayuda", "instrucciones"),
            VoiceUiCommand.RELAX to listOf("relajar", "relajación"),
            VoiceUiCommand.BREATH to listOf("sincronizar respiración", "respiración"),
            VoiceUiCommand.QUIET to listOf("medición tranquila", "medir tranquilo", "tranquilo")
        ),
        "fr" to mapOf(
            VoiceUiCommand.STOP to listOf("arrêter", "stop", "annuler", "pause"),
            VoiceUiCommand.START to listOf("démarrer", "commencer"),
            VoiceUiCommand.WEAR to listOf("porter", "casque", "appareils"),
            VoiceUiCommand.HISTORY to listOf("historique", "enregistrements", "dossiers"),
            VoiceUiCommand.GUIDE to listOf("guide", "aide", "instructions"),
            VoiceUiCommand.RELAX to listOf("relaxer", "détente"),
            VoiceUiCommand.BREATH to listOf("synchroniser la respiration", "respiration"),
            VoiceUiCommand.QUIET to listOf("mesure calme", "mesure tranquille", "calme")
        ),
        "de" to mapOf(
            VoiceUiCommand.STOP to listOf("stoppen", "stopp", "anhalten", "pausieren"),
            VoiceUiCommand.START to listOf("starten", "beginnen"),
            VoiceUiCommand.WEAR to listOf("tragen", "headset", "geräte"),
            VoiceUiCommand.HISTORY to listOf("verlauf", "historie", "aufzeichnungen"),
            VoiceUiCommand.GUIDE to listOf("anleitung", "hilfe", "leitfaden"),
            VoiceUiCommand.RELAX to listOf("entspannen", "relaxen"),
            VoiceUiCommand.BREATH to listOf("atem synchronisieren", "atmung synchronisieren", "atmung"),
            VoiceUiCommand.QUIET to listOf("ruhige messung", "ruhig messen", "ruhe")
        )
    )

    /**
     * Reduces any tag to a canonical key by case-insensitive prefix tests, and anything
     * unrecognized becomes "en". For example, "en_GB" becomes "en-gb" and then "en", and "pt-BR"
     * also becomes "en".
     */
    fun normalize(tag: String): String {
        // Converting '_' to '-' makes Java-style "zh_TW" and BCP 47 "zh-TW" compare equal.
        // Lowercasing with Locale.ROOT keeps the result independent of the device's default
        // locale.
        val value = tag.replace('_', '-').trim().lowercase(Locale.ROOT)
        // Branches are tested top to bottom and the first match wins, so the Chinese checks run
        // before the generic prefix tests.
        return when {
            // A bare "zh" is treated as Traditional Chinese. Other Chinese regions such as "zh-hk"
            // or "zh-sg" match no branch and fall through to "en".
            value == "zh-tw" || value.startsWith("zh-hant") || value == "zh" -> "zh-TW"
            value == "zh-cn" || value.startsWith("zh-hans") -> "zh-CN"
            value.startsWith("en") -> "en"
            value.startsWith("ja") -> "ja"
            value.startsWith("ko") -> "ko"
            value.startsWith("vi") -> "vi"
            value.startsWith("th") -> "th"
            // Both "id" and "in" map to Indonesian. "in" is the older ISO code that Java's Locale
            // has historically reported for that language.
            value.startsWith("id") || value.startsWith("in") -> "id"
            value.startsWith("ms") -> "ms"
            value.startsWith("es") -> "es"
            value.startsWith("fr") -> "fr"
            value.startsWith("de") -> "de"
            else -> "en"
        }
    }

    /**
     * normalize always returns a key present in recognizerLocales, so the "en-US" fallback only
     * applies if the two ever drift apart. An unknown tag like "pt-BR" still ends up as "en-US"
     * via normalize.
     */
    fun recognizerLocale(tag: String): String = recognizerLocales[normalize(tag)] ?: "en-US"

    /**
     * Speech output uses the same locale string as recognition, e.g. "ja" gives "ja-JP" for both.
     */
    fun ttsLocale(tag: String): String = recognizerLocale(tag)

    /**
     * getValue("en") throws if the English prompt is ever removed, so that entry must stay.
     */
    fun prompt(tag: String): String = prompts[normalize(tag)] ?: prompts.getValue("en")

    /**
     * Returns the first matching command for the transcript in the given language. It falls back
     * to cross-language stop words, and returns NONE when nothing matches.
     */
    fun parse(tag: String, text: String): VoiceUiCommand {
        // Lowercasing the input here and each alias at comparison time makes matching
        // case-insensitive. So "Verlauf" matches the alias "verlauf", whatever case the table
        // uses.
        val normalized = text.trim().lowercase(Locale.ROOT)
        // Empty or whitespace-only transcripts return NONE before any lookup, so they can never
        // match.
        if (normalized.isBlank()) return VoiceUiCommand.NONE
        // The tag is normalized separately from the text, so an unknown tag makes parse use the
        // English aliases.
        val language = normalize(tag)
        // Falls back to the English alias table, which must therefore always exist.
        val source = commands[language] ?: commands.getValue("en")
        // Commands are checked in priority order; the first alias contained in the text wins.
        val ordered = listOf(
            VoiceUiCommand.STOP,
            VoiceUiCommand.START,
            VoiceUiCommand.WEAR,
            VoiceUiCommand.HISTORY,
            VoiceUiCommand.GUIDE,
            VoiceUiCommand.RELAX,
            VoiceUiCommand.BREATH,
            VoiceUiCommand.QUIET
        )
        // The return inside forEach exits parse itself, not just the lambda. For example, "start
        // breath sync" with tag "en" returns START, because START is checked before BREATH. Any
        // transcript containing a stop word returns STOP, since STOP comes first.
        ordered.forEach { command ->
            val aliases = source[command].orEmpty()
            // The list's order decides conflicts. Moving STOP lower would let a transcript like
            // "stop relax" resolve to RELAX.
            if (aliases.any { normalized.contains(it.lowercase(Locale.ROOT)) }) return command
        }
        // Stop words of every language are accepted regardless of the selected one.
        val global = commands.values.flatMap { it[VoiceUiCommand.STOP].orEmpty() }
        // Only STOP crosses languages. With tag "ja", the text "pause" matches no Japanese alias
        // but hits English "pause" and returns STOP, while "start" under "ja" returns NONE. The
        // combined list is rebuilt on every call that reaches this point.
        if (global.any { normalized.contains(it.lowercase(Locale.ROOT)) }) return VoiceUiCommand.STOP
        // NONE signals that nothing was recognized, the same result as for a blank transcript.
        return VoiceUiCommand.NONE
    }
}
