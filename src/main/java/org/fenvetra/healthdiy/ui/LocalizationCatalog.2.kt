package org.fenvetra.healthdiy.ui

/**
 * One language's full set of display strings. language is a short code from supportedLanguages,
 * and localeTag is the matching entry from localeTagMap. The three maps are keyed like the inner
 * maps of pageLabelMap, statusMap and modeMap.
 */
data class LocalizationPack(
    val language: String,
    val localeTag: String,
    val languageLabel: String,
    val pageLabels: Map<String, String>,
    val statusLabels: Map<String, String>,
    val modeLabels: Map<String, String>,
)

/**
 * All strings are fixed at compile time. Each map is keyed first by a code from
 * supportedLanguages.
 */
object LocalizationCatalog {
    /**
     * This list defines which language codes the catalog covers. Each code here needs a matching
     * outer key in languageLabelMap, localeTagMap, pageLabelMap, statusMap and modeMap. listOf
     * keeps this order, so zh-TW always comes first when the list is iterated.
     */
    val supportedLanguages: List<String> = listOf(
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
        "de",
    )

    /**
     * Each label is written in its own language rather than the current UI language, so "de" is
     * always "Deutsch".
     */
    private val languageLabelMap = mapOf(
        "zh-TW" to "繁體中文",
        "zh-CN" to "简体中文",
        "en" to "English",
        "ja" to "日本語",
        "ko" to "한국어",
        "vi" to "Tiếng Việt",
        "th" to "ไทย",
        "id" to "Bahasa Indonesia",
        "ms" to "Bahasa Melayu",
        "es" to "Español",
        "fr" to "Français",
        "de" to "Deutsch",
    )

    /**
     * Keys are the short codes from supportedLanguages and values are full language-region tags,
     * such as "en" to "en-US" or "ja" to "ja-JP". The two Chinese codes already carry a region, so
     * they map to themselves. A code added to supportedLanguages without an entry here has no
     * locale tag, because map lookups return null for missing keys.
     */
    private val localeTagMap = mapOf(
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
        "de" to "de-DE",
    )

    /**
     * Inner keys are page identifiers, and every language uses the same five keys. The key
     * "checklist" carries the word for "mode" in each language, so label text cannot be used to
     * find the key. A new page needs a key added to all twelve inner maps.
     */
    private val pageLabelMap = mapOf(
        "zh-TW" to mapOf(
            "checklist" to "模式",
            "measure" to "測量",
            "results" to "歷史",
            "settings" to "設定",
            "monitor" to "監測",
        ),
        "zh-CN" to mapOf(
            "checklist" to "模式",
            "measure" to "测量",
            "results" to "历史",
            "settings" to "设置",
            "monitor" to "监测",
        ),
        "en" to mapOf(
            "checklist" to "Mode",
            "measure" to "Measure",
            "results" to "History",
            "settings" to "Settings",
            "monitor" to "Monitor",
        ),
        "ja" to mapOf(
            "checklist" to "モード",
            "measure" to "測定",
            "results" to "履歴",
            "settings" to "設定",
            "monitor" to "監視",
        ),
        "ko" to mapOf(
            "checklist" to "모드",
            "measure" to "측정",
            "results" to "기록",
            "settings" to "설정",
            "monitor" to "모니터",
        ),
        "vi" to mapOf(
            "checklist" to "Chế độ",
            "measure" to "Đo",
            "results" to "Lịch sử",
            "settings" to "Cài đặt",
            "monitor" to "Theo dõi",
        ),
        "th" to mapOf(
            "checklist" to "โหมด",
            "measure" to "วัด",
            "results" to "ประวัติ",
            "settings" to "ตั้งค่า",
            "monitor" to "ติดตาม",
        ),
        "id" to mapOf(
            "checklist" to "Mode",
            "measure" to "Ukur",
            "results" to "Riwayat",
            "settings" to "Pengaturan",
            "monitor" to "Pantau",
        ),
        "ms" to mapOf(
            "checklist" to "Mod",
            "measure" to "Ukur",
            "results" to "Sejarah",
            "settings" to "Tetapan",
            "monitor" to "Pantau",
        ),
        "es" to mapOf(
            "checklist" to "Modo",
            "measure" to "Medir",
            "results" to "Historial",
            "settings" to "Ajustes",
            "monitor" to "Monitor",
        ),
        "fr" to mapOf(
            "checklist" to "Mode",
            "measure" to "Mesurer",
            "results" to "Historique",
            "settings" to "Réglages",
            "monitor" to "Suivi",
        ),
        "de" to mapOf(
            "checklist" to "Modus",
            "measure" to "Messen",
            "results" to "Verlauf",
            "settings" to "Einstellungen",
            "monitor" to "Überwachen",
        ),
    )

    /**
     * Keys are uppercase identifiers ("COMPLETE", "ABORT", "INVALID", "ERROR"). Map lookup is
     * case-sensitive, so "complete" or "Complete" finds nothing. Every language has the same four
     * keys, and a new status needs an entry in all twelve inner maps.
     */
    private val statusMap = mapOf(
        "zh-TW" to mapOf(
            "COMPLETE" to "完成",
            "ABORT" to "中止",
            "INVALID" to "資料不足",
            "ERROR" to "錯誤",
        ),
        "zh-CN" to mapOf(
            "COMPLETE" to "完成",
            "ABORT" to "中止",
            "INVALID" to "数据不足",
            "ERROR" to "错误",
        ),
        "en" to mapOf(
            "COMPLETE" to "Complete",
            "ABORT" to "Stopped",
            "INVALID" to "Insufficient data",
            "ERROR" to "Error",
        ),
        "ja" to mapOf("COMPLETE" to "完了", "ABORT" to "停止", "INVALID" to "データ不足", "ERROR" to "エラー"),
        "ko" to mapOf("COMPLETE" to "완료", "ABORT" to "중지", "INVALID" to "자료 부족", "ERROR" to "오류"),
        "vi" to mapOf("COMPLETE" to "Hoàn tất", "ABORT" to "Đã dừng", "INVALID" to "Thiếu dữ liệu", "ERROR" to "Lỗi"),
        "th" to mapOf("COMPLETE" to "เสร็จ", "ABORT" to "หยุด", "INVALID" to "ข้อมูลไม่พอ", "ERROR" to "ข้อผิดพลาด"),
        "id" to mapOf(
            "COMPLETE" to "Selesai",
            "ABORT" to "Dihentikan",
            "INVALID" to "Data kurang",
            "ERROR" to "Error",
        ),
        "ms" to mapOf(
            "COMPLETE" to "Selesai",
            "ABORT" to "Dihentikan",
            "INVALID" to "Data tidak cukup",
            "ERROR" to "Ralat",
        ),
        "es" to mapOf(
            "COMPLETE" to "Completo",
            "ABORT" to "Detenido",
            "INVALID" to "Datos insuficientes",
            "ERROR" to "Error",
        ),
        "fr" to mapOf(
            "COMPLETE" to "Terminé",
            "ABORT" to "Arrêté",
            "INVALID" to "Données insuffisantes",
            "ERROR" to "Erreur",
        ),
        "de" to mapOf(
            "COMPLETE" to "Abgeschlossen",
            "ABORT" to "Gestoppt",
            "INVALID" to "Unzureichende Daten",
            "ERROR" to "Fehler",
        ),
    )

    /**
     * Keys are uppercase identifiers such as "QUIET_MEASURE" and "SLEEP_WIND_DOWN", and every
     * language has the same six keys. A mode missing from one inner map gets no label in that
     * language only, while the other languages still show it.
     */
    private val modeMap = mapOf(
        "zh-TW" to mapOf(
            "QUIET_MEASURE" to "安靜量測",
            "RELAX" to "放鬆",
            "BREATH_SYNC" to "呼吸同步",
            "RHYTHM_FOCUS" to "節律專注",
            "SLEEP_WIND_DOWN" to "睡前舒緩",
            "CUSTOM" to "自訂",
        ),
        "zh-CN" to mapOf(
            "QUIET_MEASURE" to "安静测量",
            "RELAX" to "放松",
            "BREATH_SYNC" to "呼吸同步",
            "RHYTHM_FOCUS" to "节律专注",
            "SLEEP_WIND_DOWN" to "睡前舒缓",
            "CUSTOM" to "自定义",
        ),
        "en" to mapOf(
            "QUIET_MEASURE" to "Quiet measure",
            "RELAX" to "Relax",
            "BREATH_SYNC" to "Breath sync",
            "RHYTHM_FOCUS" to "Rhythm focus",
            "SLEEP_WIND_DOWN" to "Sleep wind-down",
            "CUSTOM" to "Custom",
        ),
        "ja" to mapOf(
            "QUIET_MEASURE" to "安静測定",
            "RELAX" to "リラックス",
            "BREATH_SYNC" to "呼吸同期",
            "RHYTHM_FOCUS" to "リズム集中",
            "SLEEP_WIND_DOWN" to "就寝前リラックス",
            "CUSTOM" to "カスタム",
        ),
        "ko" to mapOf(
            "QUIET_MEASURE" to "안정 측정",
            "RELAX" to "이완",
            "BREATH_SYNC" to "호흡 동기화",
            "RHYTHM_FOCUS" to "리듬 집중",
            "SLEEP_WIND_DOWN" to "수면 전 이완",
            "CUSTOM" to "사용자 설정",
        ),
        "vi" to mapOf(
            "QUIET_MEASURE" to "Đo yên tĩnh",
            "RELAX" to "Thư giãn",
            "BREATH_SYNC" to "Đồng bộ thở",
            "RHYTHM_FOCUS" to "Tập trung nhịp",
            "SLEEP_WIND_DOWN" to "Thư giãn trước ngủ",
            "CUSTOM" to "Tùy chỉnh",
        ),
        "th" to mapOf(
            "QUIET_MEASURE" to "วัดขณะพัก",
            "RELAX" to "ผ่อนคลาย",
            "BREATH_SYNC" to "ซิงก์การหายใจ",
            "RHYTHM_FOCUS" to "โฟกัสจังหวะ",
            "SLEEP_WIND_DOWN" to "ผ่อนคลายก่อนนอน",
            "CUSTOM" to "กำหนดเอง",
        ),
        "id" to mapOf(
            "QUIET_MEASURE" to "Ukur tenang",
            "RELAX" to "Relaks",
            "BREATH_SYNC" to "Sinkron napas",
            "RHYTHM_FOCUS" to "Fokus ritme",
            "SLEEP_WIND_DOWN" to "Relaks sebelum tidur",
            "CUSTOM" to "Kustom",
        ),
        "ms" to mapOf(
            "QUIET_MEASURE" to "Ukur tenang",
            "RELAX" to "Relaks",
            "BREATH_SYNC" to "Sinkron nafas",
            "RHYTHM_FOCUS" to "Fokus ritma",
            "SLEEP_WIND_DOWN" to "Tenang sebelum tidur",
            "CUSTOM" to "Tersuai",
        ),
        "es" to mapOf(
            "QUIET_MEASURE" to "Medición tranquila",
            "RELAX" to "Relajar",
            "BREATH_SYNC" to "Sincronía respiratoria",
            "RHYTHM_FOCUS" to "Enfoque rítmico",
            "SLEEP_WIND_DOWN" to "Relajación para dormir",
            "CUSTOM" to "Personalizado",
        ),
        "fr" to mapOf(
            "QUIET_MEASURE" to "Mesure calme",
            "RELAX" to "Relaxation",
            "BREATH_SYNC" to "Synchronisation respiratoire",
            "RHYTHM_FOCUS" to "Focus rythmique",
            "SLEEP_WIND_DOWN" to "Détente avant sommeil",
            "CUSTOM" to "Personnalisé",
        ),
        "de" to mapOf(
            "QUIET_MEASURE" to "Ruhige Messung",
            "RELAX" to "Entspannen",
            "BREATH_SYNC" to "Atem-Synchronisation",
            "RHYTHM_FOCUS" to "Rhythmusfokus",
            "SLEEP_WIND_DOWN" to "Entspannung vor dem Schlaf",
            "CUSTOM" to "Benutzerdefiniert",
        ),
    )

}
