/*
 * Turns locale tags, enum values and free-form codes from the session, device and analysis layers
 * into display text for up to twelve languages. Each public lookup first passes the caller's tag
 * through normalize, which reduces strings such as "en_GB" or "zh-Hant-TW" to one of the catalog's
 * codes. It then reads a two-level table through the private get helper, with the language code as
 * the outer key and a text key as the inner one. Enum-based lookups use the constant's name as the
 * inner key. safety, source and analysisText first classify raw strings by exact match or ordered
 * substring tests, and analysisText hands stop reasons on to safety, so both read the same safety
 * keys. The tables are read-only maps fixed when the object is first used, and no function changes
 * them, so lookups share no changing state.
 */
package org.fenvetra.healthdiy.ui

import org.fenvetra.healthdiy.core.DeviceKind
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.SessionPhase
import org.fenvetra.healthdiy.core.SessionStatus

/**
 * Bundles one language's display data: its catalog code, a locale tag, the language's own label,
 * and three string maps for page, status and mode labels. These have the same shapes as the
 * catalog's per-language rows. As a data class it compares, hashes and copies by value over all
 * six properties. Its maps are typed as read-only Map, so holders cannot change them through this
 * type.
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
// Maps language tags and raw values to localized text. Lookups fall back to English
// and then to the key itself.
object LocalizationCatalog {
    /**
     * This list defines which language codes the catalog covers. Each code here needs a matching
     * outer key in nativeNames, localeTagMap, pageLabelMap, statusMap and modeMap. listOf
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
     * Each language's name written in its own script, keyed by catalog code. languageName reads it
     * after normalizing, so "de_DE" shows "Deutsch" whatever language the rest of the UI is using.
     */
    private val nativeNames = mapOf(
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
     * Maps a catalog code to a language-region tag. Most short codes gain a region, for example
     * "en" to "en-US" and "ms" to "ms-MY". The two Chinese codes already carry a region and map to
     * themselves. A new language needs an entry here as well as in the label tables.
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
     * Short navigation labels for five page keys, with one row per catalog code. All twelve rows
     * hold the same five inner keys: checklist, measure, results, settings and monitor. A key
     * added to one row should be added to every row, or that language will show nothing for it.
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
     * Labels for SessionStatus values, keyed by constant name and read by status() through get.
     * Every row holds the same four keys: COMPLETE, ABORT, INVALID and ERROR. A status name
     * outside these is in no row, English included, so it comes back as its raw name.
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
     * Labels for HealthMode values, keyed by constant name and read by mode(). Each of the twelve
     * rows holds the same six keys, from QUIET_MEASURE to CUSTOM. A key spelled differently from
     * the enum constant will never be found.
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

    // Localized metric-name and phase-name tables, keyed by language code and then by key.
    private val metricMap: Map<String, Map<String, String>> = mapOf(
        "zh-TW" to mapOf("hr" to "心率 (HR)", "hrv" to "心率變異 (HRV)", "respiration" to "呼吸率", "spo2" to "血氧飽和度 (SpO₂)", "bp" to "血壓", "temp" to "體溫", "motion" to "身體動作", "sqi" to "訊號品質 (SQI)"),
        "zh-CN" to mapOf("hr" to "心率 (HR)", "hrv" to "心率变异 (HRV)", "respiration" to "呼吸率", "spo2" to "血氧饱和度 (SpO₂)", "bp" to "血压", "temp" to "体温", "motion" to "身体动作", "sqi" to "信号质量 (SQI)"),
        "en" to mapOf("hr" to "Heart rate (HR)", "hrv" to "Heart-rate variability (HRV)", "respiration" to "Breathing rate", "spo2" to "Oxygen saturation (SpO₂)", "bp" to "Blood pressure", "temp" to "Temperature", "motion" to "Body motion", "sqi" to "Signal quality (SQI)"),
        "ja" to mapOf("hr" to "心拍数 (HR)", "hrv" to "心拍変動 (HRV)", "respiration" to "呼吸数", "spo2" to "血中酸素飽和度 (SpO₂)", "bp" to "血圧", "temp" to "体温", "motion" to "体動", "sqi" to "信号品質 (SQI)"),
        "ko" to mapOf("hr" to "심박수 (HR)", "hrv" to "심박변이도 (HRV)", "respiration" to "호흡수", "spo2" to "산소포화도 (SpO₂)", "bp" to "혈압", "temp" to "체온", "motion" to "신체 움직임", "sqi" to "신호 품질 (SQI)"),
        "vi" to mapOf("hr" to "Nhịp tim (HR)", "hrv" to "Biến thiên nhịp tim (HRV)", "respiration" to "Nhịp thở", "spo2" to "Độ bão hòa oxy (SpO₂)", "bp" to "Huyết áp", "temp" to "Nhiệt độ", "motion" to "Chuyển động cơ thể", "sqi" to "Chất lượng tín hiệu (SQI)"),
        "th" to mapOf("hr" to "อัตราการเต้นหัวใจ (HR)", "hrv" to "ความแปรปรวนชีพจร (HRV)", "respiration" to "อัตราการหายใจ", "spo2" to "ความอิ่มตัวออกซิเจน (SpO₂)", "bp" to "ความดันโลหิต", "temp" to "อุณหภูมิ", "motion" to "การเคลื่อนไหว", "sqi" to "คุณภาพสัญญาณ (SQI)"),
        "id" to mapOf("hr" to "Denyut jantung (HR)", "hrv" to "Variabilitas denyut (HRV)", "respiration" to "Laju napas", "spo2" to "Saturasi oksigen (SpO₂)", "bp" to "Tekanan darah", "temp" to "Suhu", "motion" to "Gerakan tubuh", "sqi" to "Kualitas sinyal (SQI)"),
        "ms" to mapOf("hr" to "Kadar denyutan jantung (HR)", "hrv" to "Variabiliti denyutan (HRV)", "respiration" to "Kadar pernafasan", "spo2" to "Ketepuan oksigen (SpO₂)", "bp" to "Tekanan darah", "temp" to "Suhu", "motion" to "Pergerakan badan", "sqi" to "Kualiti isyarat (SQI)"),
        "es" to mapOf("hr" to "Frecuencia cardiaca (HR)", "hrv" to "Variabilidad cardiaca (HRV)", "respiration" to "Frecuencia respiratoria", "spo2" to "Saturación de oxígeno (SpO₂)", "bp" to "Presión arterial", "temp" to "Temperatura", "motion" to "Movimiento corporal", "sqi" to "Calidad de señal (SQI)"),
        "fr" to mapOf("hr" to "Fréquence cardiaque (HR)", "hrv" to "Variabilité cardiaque (HRV)", "respiration" to "Fréquence respiratoire", "spo2" to "Saturation en oxygène (SpO₂)", "bp" to "Pression artérielle", "temp" to "Température", "motion" to "Mouvement corporel", "sqi" to "Qualité du signal (SQI)"),
        "de" to mapOf("hr" to "Herzfrequenz (HR)", "hrv" to "Herzratenvariabilität (HRV)", "respiration" to "Atemfrequenz", "spo2" to "Sauerstoffsättigung (SpO₂)", "bp" to "Blutdruck", "temp" to "Temperatur", "motion" to "Körperbewegung", "sqi" to "Signalqualität (SQI)")
    )

    /**
     * Labels for SessionPhase values, keyed by constant name, with nine keys per row, read by
     * phase(). COMPLETE and ABORT also appear in statusMap, but the two tables are separate.
     * Changing one wording leaves the other unchanged, so a phase label and a status label for the
     * same word can differ on purpose.
     */
    private val phaseMap: Map<String, Map<String, String>> = mapOf(
        "zh-TW" to mapOf("IDLE" to "待機", "BASELINE" to "建立基線", "ASSESS" to "檢查資料", "PLAN" to "準備回饋", "INTERVENE" to "回饋中", "VERIFY" to "回饋後再量測", "RECOVER" to "恢復觀察", "COMPLETE" to "已完成", "ABORT" to "已中止"),
        "zh-CN" to mapOf("IDLE" to "待机", "BASELINE" to "建立基线", "ASSESS" to "检查数据", "PLAN" to "准备反馈", "INTERVENE" to "反馈中", "VERIFY" to "反馈后再测量", "RECOVER" to "恢复观察", "COMPLETE" to "已完成", "ABORT" to "已中止"),
        "en" to mapOf("IDLE" to "Idle", "BASELINE" to "Baseline", "ASSESS" to "Check data", "PLAN" to "Prepare feedback", "INTERVENE" to "Feedback", "VERIFY" to "Re-measure", "RECOVER" to "Recovery", "COMPLETE" to "Complete", "ABORT" to "Stopped"),
        "ja" to mapOf("IDLE" to "待機", "BASELINE" to "ベースライン測定", "ASSESS" to "データ確認", "PLAN" to "フィードバック準備", "INTERVENE" to "フィードバック中", "VERIFY" to "再測定", "RECOVER" to "回復観察", "COMPLETE" to "完了", "ABORT" to "停止"),
        "ko" to mapOf("IDLE" to "대기", "BASELINE" to "기준선 측정", "ASSESS" to "자료 확인", "PLAN" to "피드백 준비", "INTERVENE" to "피드백 중", "VERIFY" to "재측정", "RECOVER" to "회복 관찰", "COMPLETE" to "완료", "ABORT" to "중지됨"),
        "vi" to mapOf("IDLE" to "Chờ", "BASELINE" to "Đường cơ sở", "ASSESS" to "Kiểm tra dữ liệu", "PLAN" to "Chuẩn bị phản hồi", "INTERVENE" to "Đang phản hồi", "VERIFY" to "Đo lại", "RECOVER" to "Hồi phục", "COMPLETE" to "Hoàn tất", "ABORT" to "Đã dừng"),
        "th" to mapOf("IDLE" to "รอ", "BASELINE" to "ค่าพื้นฐาน", "ASSESS" to "ตรวจข้อมูล", "PLAN" to "เตรียมป้อนกลับ", "INTERVENE" to "กำลังป้อนกลับ", "VERIFY" to "วัดซ้ำ", "RECOVER" to "ฟื้นตัว", "COMPLETE" to "เสร็จ", "ABORT" to "หยุด"),
        "id" to mapOf("IDLE" to "Siaga", "BASELINE" to "Baseline", "ASSESS" to "Periksa data", "PLAN" to "Siapkan umpan balik", "INTERVENE" to "Umpan balik", "VERIFY" to "Ukur ulang", "RECOVER" to "Pemulihan", "COMPLETE" to "Selesai", "ABORT" to "Dihentikan"),
        "ms" to mapOf("IDLE" to "Sedia", "BASELINE" to "Garis dasar", "ASSESS" to "Semak data", "PLAN" to "Sediakan maklum balas", "INTERVENE" to "Maklum balas", "VERIFY" to "Ukur semula", "RECOVER" to "Pemulihan", "COMPLETE" to "Selesai", "ABORT" to "Dihentikan"),
        "es" to mapOf("IDLE" to "En espera", "BASELINE" to "Línea base", "ASSESS" to "Revisar datos", "PLAN" to "Preparar retroalimentación", "INTERVENE" to "Retroalimentación", "VERIFY" to "Nueva medición", "RECOVER" to "Recuperación", "COMPLETE" to "Completo", "ABORT" to "Detenido"),
        "fr" to mapOf("IDLE" to "En attente", "BASELINE" to "Référence", "ASSESS" to "Vérifier les données", "PLAN" to "Préparer le retour", "INTERVENE" to "Retour", "VERIFY" to "Remesure", "RECOVER" to "Récupération", "COMPLETE" to "Terminé", "ABORT" to "Arrêté"),
        "de" to mapOf("IDLE" to "Bereit", "BASELINE" to "Ausgangswert", "ASSESS" to "Daten prüfen", "PLAN" to "Feedback vorbereiten", "INTERVENE" to "Feedback", "VERIFY" to "Erneut messen", "RECOVER" to "Erholung", "COMPLETE" to "Abgeschlossen", "ABORT" to "Gestoppt")
    )

    // Safety status messages, keyed by language tag and then by status code.
    private val safetyMap: Map<String, Map<String, String>> = mapOf(
        "zh-TW" to mapOf(
            "IDLE" to "待機，尚未開始量測", "ACQUIRING" to "正在取得穩定訊號", "SIGNAL_UNSTABLE" to "訊號暫時不穩，等待恢復",
            "READY" to "可安全繼續", "BASELINE" to "基線量測中", "COMPLETE" to "已安全完成",
            "LOW_SQI" to "訊號品質不足，已限制回饋", "HEADSET" to "耳機條件不足，音訊已關閉",
            "USER_STOP" to "使用者已停止，輸出已關閉", "LOW_BATTERY" to "電量過低，已停止", "THERMAL" to "裝置過熱，已停止",
            "ERROR" to "系統異常，已停止", "UNKNOWN" to "安全狀態"
        ),
        "zh-CN" to mapOf(
            "IDLE" to "待机，尚未开始测量", "ACQUIRING" to "正在取得稳定信号", "SIGNAL_UNSTABLE" to "信号暂时不稳，等待恢复",
            "READY" to "可安全继续", "BASELINE" to "基线测量中", "COMPLETE" to "已安全完成",
            "LOW_SQI" to "信号质量不足，已限制反馈", "HEADSET" to "耳机条件不足，音频已关闭",
            "USER_STOP" to "用户已停止，输出已关闭", "LOW_BATTERY" to "电量过低，已停止", "THERMAL" to "设备过热，已停止",
            "ERROR" to "系统异常，已停止", "UNKNOWN" to "安全状态"
        ),
        "en" to mapOf(
            "IDLE" to "Idle; measurement not started", "ACQUIRING" to "Acquiring a stable signal",
            "SIGNAL_UNSTABLE" to "Signal temporarily unstable; waiting to recover", "READY" to "Safe to continue",
            "BASELINE" to "Baseline measurement", "COMPLETE" to "Completed safely",
            "LOW_SQI" to "Low signal quality; feedback limited", "HEADSET" to "Headset unavailable; audio off",
            "USER_STOP" to "Stopped by user; outputs off", "LOW_BATTERY" to "Low battery; stopped",
            "THERMAL" to "Thermal warning; stopped", "ERROR" to "System error; stopped", "UNKNOWN" to "Safety status"
        ),
        "ja" to mapOf(
            "IDLE" to "待機中・測定はまだ開始していません", "ACQUIRING" to "安定した信号を取得中",
            "SIGNAL_UNSTABLE" to "信号が一時的に不安定です。回復を待っています", "READY" to "安全に継続できます",
            "BASELINE" to "基準値を測定中", "COMPLETE" to "安全に完了しました",
            "LOW_SQI" to "信号品質が不足しているため、フィードバックを制限しました",
            "HEADSET" to "イヤホン条件が不足しているため、音声を停止しました",
            "USER_STOP" to "利用者が停止しました。出力を停止しました", "LOW_BATTERY" to "電池残量が少ないため停止しました",
            "THERMAL" to "端末温度が高いため停止しました", "ERROR" to "システム異常のため停止しました", "UNKNOWN" to "安全状態"
        ),
        "ko" to mapOf(
            "IDLE" to "대기 중 · 측정 시작 전", "ACQUIRING" to "안정적인 신호를 확보하는 중",
            "SIGNAL_UNSTABLE" to "신호가 일시적으로 불안정하여 회복을 기다리는 중", "READY" to "계속 사용 가능",
            "BASELINE" to "기준선 측정 중", "COMPLETE" to "안전하게 완료", "LOW_SQI" to "신호 품질 부족, 피드백 제한",
            "HEADSET" to "이어폰 조건 부족, 오디오 해제", "USER_STOP" to "사용자가 중지함, 출력 해제",
            "LOW_BATTERY" to "배터리 부족, 중지됨", "THERMAL" to "기기 과열, 중지됨", "ERROR" to "시스템 오류, 중지됨",
            "UNKNOWN" to "안전 상태"
        ),
        "vi" to mapOf(
            "IDLE" to "Đang chờ; chưa bắt đầu đo", "ACQUIRING" to "Đang thu tín hiệu ổn định",
            "SIGNAL_UNSTABLE" to "Tín hiệu tạm thời chưa ổn định; đang chờ phục hồi", "READY" to "Có thể tiếp tục an toàn",
            "BASELINE" to "Đang đo đường cơ sở", "COMPLETE" to "Đã hoàn tất an toàn", "LOW_SQI" to "Chất lượng tín hiệu thấp; đã giới hạn phản hồi",
            "HEADSET" to "Điều kiện tai nghe chưa đủ; đã tắt âm thanh", "USER_STOP" to "Người dùng đã dừng; đã tắt đầu ra",
            "LOW_BATTERY" to "Pin yếu; đã dừng", "THERMAL" to "Thiết bị quá nóng; đã dừng", "ERROR" to "Lỗi hệ thống; đã dừng",
            "UNKNOWN" to "Trạng thái an toàn"
        ),
        "th" to mapOf(
            "IDLE" to "อยู่ในโหมดรอ ยังไม่เริ่มวัด", "ACQUIRING" to "กำลังรับสัญญาณให้เสถียร",
            "SIGNAL_UNSTABLE" to "สัญญาณไม่เสถียรชั่วคราว กำลังรอให้กลับมา", "READY" to "ใช้งานต่อได้อย่างปลอดภัย",
            "BASELINE" to "กำลังวัดค่าพื้นฐาน", "COMPLETE" to "เสร็จสิ้นอย่างปลอดภัย",
            "LOW_SQI" to "คุณภาพสัญญาณต่ำ จึงจำกัดการป้อนกลับ", "HEADSET" to "เงื่อนไขหูฟังไม่พร้อม จึงปิดเสียง",
            "USER_STOP" to "ผู้ใช้หยุดแล้ว ระบบปิดเอาต์พุต", "LOW_BATTERY" to "แบตเตอรี่ต่ำ ระบบหยุดแล้ว",
            "THERMAL" to "อุปกรณ์ร้อนเกินไป ระบบหยุดแล้ว", "ERROR" to "ระบบผิดปกติ ระบบหยุดแล้ว", "UNKNOWN" to "สถานะความปลอดภัย"
        ),
        "id" to mapOf(
            "IDLE" to "Siaga; pengukuran belum dimulai", "ACQUIRING" to "Mengambil sinyal yang stabil",
            "SIGNAL_UNSTABLE" to "Sinyal sementara tidak stabil; menunggu pulih", "READY" to "Aman untuk dilanjutkan",
            "BASELINE" to "Mengukur garis dasar", "COMPLETE" to "Selesai dengan aman",
            "LOW_SQI" to "Kualitas sinyal rendah; umpan balik dibatasi", "HEADSET" to "Kondisi headset belum memadai; audio dimatikan",
            "USER_STOP" to "Dihentikan pengguna; keluaran dimatikan", "LOW_BATTERY" to "Baterai lemah; dihentikan",
            "THERMAL" to "Perangkat terlalu panas; dihentikan", "ERROR" to "Kesalahan sistem; dihentikan",
            "UNKNOWN" to "Status keselamatan"
        ),
        "ms" to mapOf(
            "IDLE" to "Sedia; pengukuran belum bermula", "ACQUIRING" to "Mendapatkan isyarat yang stabil",
            "SIGNAL_UNSTABLE" to "Isyarat sementara tidak stabil; menunggu pulih", "READY" to "Selamat untuk diteruskan",
            "BASELINE" to "Mengukur garis dasar", "COMPLETE" to "Selesai dengan selamat",
            "LOW_SQI" to "Kualiti isyarat rendah; maklum balas dihadkan",
            "HEADSET" to "Keadaan set kepala tidak mencukupi; audio dimatikan",
            "USER_STOP" to "Dihentikan pengguna; output dimatikan", "LOW_BATTERY" to "Bateri lemah; dihentikan",
            "THERMAL" to "Peranti terlalu panas; dihentikan", "ERROR" to "Ralat sistem; dihentikan",
            "UNKNOWN" to "Status keselamatan"
        ),
        "es" to mapOf(
            "IDLE" to "En espera; la medición no ha comenzado", "ACQUIRING" to "Adquiriendo una señal estable",
            "SIGNAL_UNSTABLE" to "Señal temporalmente inestable; esperando recuperación", "READY" to "Es seguro continuar",
            "BASELINE" to "Midiendo línea base", "COMPLETE" to "Completado de forma segura",
            "LOW_SQI" to "Calidad de señal baja; retroalimentación limitada", "HEADSET" to "Condiciones de auriculares insuficientes; audio desactivado",
            "USER_STOP" to "Detenido por el usuario; salidas desactivadas", "LOW_BATTERY" to "Batería baja; detenido",
            "THERMAL" to "Dispositivo sobrecalentado; detenido", "ERROR" to "Error del sistema; detenido",
            "UNKNOWN" to "Estado de seguridad"
        ),
        "fr" to mapOf(
            "IDLE" to "En attente ; la mesure n’a pas commencé", "ACQUIRING" to "Acquisition d’un signal stable",
            "SIGNAL_UNSTABLE" to "Signal temporairement instable ; attente de récupération", "READY" to "Vous pouvez continuer en sécurité",
            "BASELINE" to "Mesure de la référence", "COMPLETE" to "Terminé en sécurité",
            "LOW_SQI" to "Qualité du signal insuffisante ; retour limité", "HEADSET" to "Conditions du casque insuffisantes ; audio coupé",
            "USER_STOP" to "Arrêté par l’utilisateur ; sorties coupées", "LOW_BATTERY" to "Batterie faible ; arrêt",
            "THERMAL" to "Appareil trop chaud ; arrêt", "ERROR" to "Erreur système ; arrêt",
            "UNKNOWN" to "État de sécurité"
        ),
        "de" to mapOf(
            "IDLE" to "Bereit; Messung noch nicht gestartet", "ACQUIRING" to "Stabiles Signal wird erfasst",
            "SIGNAL_UNSTABLE" to "Signal vorübergehend instabil; warte auf Erholung", "READY" to "Sicher fortfahren",
            "BASELINE" to "Basiswert wird gemessen", "COMPLETE" to "Sicher abgeschlossen",
            "LOW_SQI" to "Signalqualität zu niedrig; Rückmeldung begrenzt", "HEADSET" to "Headset-Bedingungen unzureichend; Audio aus",
            "USER_STOP" to "Vom Benutzer gestoppt; Ausgaben aus", "LOW_BATTERY" to "Akkustand niedrig; gestoppt",
            "THERMAL" to "Gerät zu heiß; gestoppt", "ERROR" to "Systemfehler; gestoppt", "UNKNOWN" to "Sicherheitsstatus"
        )
    )

    // Lookup tables that map language tags to localized labels: one for data source names and one for device names.
    private val sourceMap = mapOf(
        "zh-TW" to mapOf("camera" to "手機相機 PPG 估測", "mic" to "手機麥克風呼吸估測", "imu" to "手機動作感測器", "external" to "外接感測器", "none" to "尚無資料來源"),
        "zh-CN" to mapOf("camera" to "手机相机 PPG 估测", "mic" to "手机麦克风呼吸估测", "imu" to "手机动作传感器", "external" to "外接传感器", "none" to "暂无数据来源"),
        "en" to mapOf("camera" to "Phone camera PPG estimate", "mic" to "Phone microphone breathing estimate", "imu" to "Phone motion sensor", "external" to "External sensor", "none" to "No data source"),
        "ja" to mapOf("camera" to "スマホカメラ PPG 推定", "mic" to "スマホマイク呼吸推定", "imu" to "スマホ動作センサー", "external" to "外部センサー", "none" to "データソースなし"),
        "ko" to mapOf("camera" to "휴대폰 카메라 PPG 추정", "mic" to "휴대폰 마이크 호흡 추정", "imu" to "휴대폰 움직임 센서", "external" to "외부 센서", "none" to "자료 소스 없음"),
        "vi" to mapOf("camera" to "Ước tính PPG bằng camera điện thoại", "mic" to "Ước tính nhịp thở bằng mic điện thoại", "imu" to "Cảm biến chuyển động điện thoại", "external" to "Cảm biến ngoài", "none" to "Chưa có nguồn dữ liệu"),
        "th" to mapOf("camera" to "ประมาณ PPG ด้วยกล้องโทรศัพท์", "mic" to "ประมาณการหายใจด้วยไมโครโฟนโทรศัพท์", "imu" to "เซ็นเซอร์การเคลื่อนไหวของโทรศัพท์", "external" to "เซ็นเซอร์ภายนอก", "none" to "ยังไม่มีแหล่งข้อมูล"),
        "id" to mapOf("camera" to "Estimasi PPG kamera ponsel", "mic" to "Estimasi napas mikrofon ponsel", "imu" to "Sensor gerak ponsel", "external" to "Sensor eksternal", "none" to "Belum ada sumber data"),
        "ms" to mapOf("camera" to "Anggaran PPG kamera telefon", "mic" to "Anggaran pernafasan mikrofon telefon", "imu" to "Sensor gerakan telefon", "external" to "Sensor luaran", "none" to "Tiada sumber data"),
        "es" to mapOf("camera" to "Estimación PPG con cámara del teléfono", "mic" to "Estimación respiratoria con micrófono", "imu" to "Sensor de movimiento del teléfono", "external" to "Sensor externo", "none" to "Sin fuente de datos"),
        "fr" to mapOf("camera" to "Estimation PPG par caméra du téléphone", "mic" to "Estimation respiratoire par microphone", "imu" to "Capteur de mouvement du téléphone", "external" to "Capteur externe", "none" to "Aucune source de données"),
        "de" to mapOf("camera" to "PPG-Schätzung per Smartphone-Kamera", "mic" to "Atemschätzung per Smartphone-Mikrofon", "imu" to "Smartphone-Bewegungssensor", "external" to "Externer Sensor", "none" to "Keine Datenquelle")
    )

    /**
     * Device display names keyed by DeviceKind constant name. Every row holds the same nine keys,
     * the same nine kinds that deviceMessage and dataTypesMap cover, so all three tables need an
     * entry when a kind is added.
     */
    private val deviceNameMap = mapOf(
        "zh-TW" to mapOf("HEADSET" to "耳機 / 頭戴裝置", "PHONE_CAMERA" to "手機相機 PPG", "PHONE_MIC" to "手機麥克風", "PHONE_IMU" to "手機動作感測", "BLE_HEART_RATE" to "外接心率感測器", "BLE_SPO2" to "外接血氧 / SpO₂", "BLE_BP" to "外接血壓計", "BLE_TEMP" to "外接體溫計", "OTHER" to "其他裝置"),
        "zh-CN" to mapOf("HEADSET" to "耳机 / 头戴装置", "PHONE_CAMERA" to "手机相机 PPG", "PHONE_MIC" to "手机麦克风", "PHONE_IMU" to "手机动作感测", "BLE_HEART_RATE" to "外接心率传感器", "BLE_SPO2" to "外接血氧 / SpO₂", "BLE_BP" to "外接血压计", "BLE_TEMP" to "外接体温计", "OTHER" to "其他设备"),
        "en" to mapOf("HEADSET" to "Headset", "PHONE_CAMERA" to "Phone camera PPG", "PHONE_MIC" to "Phone microphone", "PHONE_IMU" to "Phone motion sensor", "BLE_HEART_RATE" to "External heart-rate sensor", "BLE_SPO2" to "External SpO₂ sensor", "BLE_BP" to "External BP monitor", "BLE_TEMP" to "External thermometer", "OTHER" to "Other device"),
        "ja" to mapOf("HEADSET" to "イヤホン / ヘッドセット", "PHONE_CAMERA" to "スマホカメラ PPG", "PHONE_MIC" to "スマホマイク", "PHONE_IMU" to "スマホ動作センサー", "BLE_HEART_RATE" to "外部心拍センサー", "BLE_SPO2" to "外部 SpO₂ センサー", "BLE_BP" to "外部血圧計", "BLE_TEMP" to "外部体温計", "OTHER" to "その他の機器"),
        "ko" to mapOf("HEADSET" to "이어폰 / 헤드셋", "PHONE_CAMERA" to "휴대폰 카메라 PPG", "PHONE_MIC" to "휴대폰 마이크", "PHONE_IMU" to "휴대폰 움직임 센서", "BLE_HEART_RATE" to "외부 심박 센서", "BLE_SPO2" to "외부 산소포화도 / SpO₂", "BLE_BP" to "외부 혈압계", "BLE_TEMP" to "외부 체온계", "OTHER" to "기타 장치"),
        "vi" to mapOf("HEADSET" to "Tai nghe", "PHONE_CAMERA" to "Camera điện thoại PPG", "PHONE_MIC" to "Micrô điện thoại", "PHONE_IMU" to "Cảm biến chuyển động điện thoại", "BLE_HEART_RATE" to "Cảm biến nhịp tim ngoài", "BLE_SPO2" to "Cảm biến SpO₂ ngoài", "BLE_BP" to "Máy đo huyết áp ngoài", "BLE_TEMP" to "Nhiệt kế ngoài", "OTHER" to "Thiết bị khác"),
        "th" to mapOf("HEADSET" to "หูฟัง / เฮดเซต", "PHONE_CAMERA" to "กล้องโทรศัพท์ PPG", "PHONE_MIC" to "ไมโครโฟนโทรศัพท์", "PHONE_IMU" to "เซ็นเซอร์การเคลื่อนไหว", "BLE_HEART_RATE" to "เซ็นเซอร์ชีพจรภายนอก", "BLE_SPO2" to "เซ็นเซอร์ SpO₂ ภายนอก", "BLE_BP" to "เครื่องวัดความดันภายนอก", "BLE_TEMP" to "เครื่องวัดอุณหภูมิภายนอก", "OTHER" to "อุปกรณ์อื่น"),
        "id" to mapOf("HEADSET" to "Headset", "PHONE_CAMERA" to "Kamera ponsel PPG", "PHONE_MIC" to "Mikrofon ponsel", "PHONE_IMU" to "Sensor gerak ponsel", "BLE_HEART_RATE" to "Sensor detak jantung eksternal", "BLE_SPO2" to "Sensor SpO₂ eksternal", "BLE_BP" to "Monitor tekanan darah eksternal", "BLE_TEMP" to "Termometer eksternal", "OTHER" to "Perangkat lain"),
        "ms" to mapOf("HEADSET" to "Set kepala", "PHONE_CAMERA" to "Kamera telefon PPG", "PHONE_MIC" to "Mikrofon telefon", "PHONE_IMU" to "Sensor gerakan telefon", "BLE_HEART_RATE" to "Sensor kadar denyutan luaran", "BLE_SPO2" to "Sensor SpO₂ luaran", "BLE_BP" to "Monitor tekanan darah luaran", "BLE_TEMP" to "Termometer luaran", "OTHER" to "Peranti lain"),
        "es" to mapOf("HEADSET" to "Auriculares", "PHONE_CAMERA" to "Cámara del teléfono PPG", "PHONE_MIC" to "Micrófono del teléfono", "PHONE_IMU" to "Sensor de movimiento del teléfono", "BLE_HEART_RATE" to "Sensor de frecuencia cardiaca externo", "BLE_SPO2" to "Sensor SpO₂ externo", "BLE_BP" to "Tensiómetro externo", "BLE_TEMP" to "Termómetro externo", "OTHER" to "Otro dispositivo"),
        "fr" to mapOf("HEADSET" to "Casque / écouteurs", "PHONE_CAMERA" to "Caméra du téléphone PPG", "PHONE_MIC" to "Microphone du téléphone", "PHONE_IMU" to "Capteur de mouvement du téléphone", "BLE_HEART_RATE" to "Capteur cardiaque externe", "BLE_SPO2" to "Capteur SpO₂ externe", "BLE_BP" to "Tensiomètre externe", "BLE_TEMP" to "Thermomètre externe", "OTHER" to "Autre appareil"),
        "de" to mapOf("HEADSET" to "Headset / Kopfhörer", "PHONE_CAMERA" to "Smartphone-Kamera PPG", "PHONE_MIC" to "Smartphone-Mikrofon", "PHONE_IMU" to "Smartphone-Bewegungssensor", "BLE_HEART_RATE" to "Externer Herzfrequenzsensor", "BLE_SPO2" to "Externer SpO₂-Sensor", "BLE_BP" to "Externes Blutdruckmessgerät", "BLE_TEMP" to "Externes Thermometer", "OTHER" to "Anderes Gerät")
    )

    // Table of localized device data type labels, keyed by language tag and then by data type.
    private val dataTypesMap: Map<String, Map<String, String>> = mapOf(
        "zh-TW" to mapOf(
            "HEADSET" to "音訊回饋", "PHONE_CAMERA" to "心率估測、HRV 研究值", "PHONE_MIC" to "呼吸節律",
            "PHONE_IMU" to "動作、穩定度", "BLE_HEART_RATE" to "心率、脈搏", "BLE_SPO2" to "SpO₂、脈搏",
            "BLE_BP" to "收縮壓、舒張壓", "BLE_TEMP" to "體溫", "OTHER" to "裝置資料"
        ),
        "zh-CN" to mapOf(
            "HEADSET" to "音频反馈", "PHONE_CAMERA" to "心率估测、HRV 研究值", "PHONE_MIC" to "呼吸节律",
            "PHONE_IMU" to "动作、稳定度", "BLE_HEART_RATE" to "心率、脉搏", "BLE_SPO2" to "SpO₂、脉搏",
            "BLE_BP" to "收缩压、舒张压", "BLE_TEMP" to "体温", "OTHER" to "设备数据"
        ),
        "en" to mapOf(
            "HEADSET" to "audio feedback", "PHONE_CAMERA" to "HR estimate, HRV research value", "PHONE_MIC" to "breathing rhythm",
            "PHONE_IMU" to "motion, stability", "BLE_HEART_RATE" to "heart rate, pulse", "BLE_SPO2" to "SpO₂, pulse",
            "BLE_BP" to "systolic, diastolic", "BLE_TEMP" to "temperature", "OTHER" to "device data"
        ),
        "ja" to mapOf(
            "HEADSET" to "音声フィードバック", "PHONE_CAMERA" to "心拍推定、HRV 研究値", "PHONE_MIC" to "呼吸リズム",
            "PHONE_IMU" to "動作、安定度", "BLE_HEART_RATE" to "心拍、脈拍", "BLE_SPO2" to "SpO₂、脈拍",
            "BLE_BP" to "収縮期、拡張期", "BLE_TEMP" to "体温", "OTHER" to "機器データ"
        ),
        "ko" to mapOf(
            "HEADSET" to "오디오 피드백", "PHONE_CAMERA" to "HR 추정, HRV 연구값", "PHONE_MIC" to "호흡 리듬",
            "PHONE_IMU" to "움직임, 안정성", "BLE_HEART_RATE" to "심박수, 맥박", "BLE_SPO2" to "SpO₂, 맥박",
            "BLE_BP" to "수축기, 이완기", "BLE_TEMP" to "체온", "OTHER" to "장치 데이터"
        ),
        "vi" to mapOf(
            "HEADSET" to "phản hồi âm thanh", "PHONE_CAMERA" to "ước tính HR, giá trị HRV nghiên cứu", "PHONE_MIC" to "nhịp hô hấp",
            "PHONE_IMU" to "chuyển động, độ ổn định", "BLE_HEART_RATE" to "nhịp tim, mạch", "BLE_SPO2" to "SpO₂, mạch",
            "BLE_BP" to "tâm thu, tâm trương", "BLE_TEMP" to "nhiệt độ", "OTHER" to "dữ liệu thiết bị"
        ),
        "th" to mapOf(
            "HEADSET" to "การป้อนกลับด้วยเสียง", "PHONE_CAMERA" to "ค่าประมาณ HR, ค่า HRV เพื่อการวิจัย", "PHONE_MIC" to "จังหวะการหายใจ",
            "PHONE_IMU" to "การเคลื่อนไหว, ความมั่นคง", "BLE_HEART_RATE" to "อัตราการเต้นหัวใจ, ชีพจร", "BLE_SPO2" to "SpO₂, ชีพจร",
            "BLE_BP" to "ซิสโตลิก, ไดแอสโตลิก", "BLE_TEMP" to "อุณหภูมิ", "OTHER" to "ข้อมูลอุปกรณ์"
        ),
        "id" to mapOf(
            "HEADSET" to "umpan balik audio", "PHONE_CAMERA" to "estimasi HR, nilai riset HRV", "PHONE_MIC" to "ritme napas",
            "PHONE_IMU" to "gerak, kestabilan", "BLE_HEART_RATE" to "detak jantung, nadi", "BLE_SPO2" to "SpO₂, nadi",
            "BLE_BP" to "sistolik, diastolik", "BLE_TEMP" to "suhu", "OTHER" to "data perangkat"
        ),
        "ms" to mapOf(
            "HEADSET" to "maklum balas audio", "PHONE_CAMERA" to "anggaran HR, nilai kajian HRV", "PHONE_MIC" to "ritma pernafasan",
            "PHONE_IMU" to "gerakan, kestabilan", "BLE_HEART_RATE" to "kadar denyutan, nadi", "BLE_SPO2" to "SpO₂, nadi",
            "BLE_BP" to "sistolik, diastolik", "BLE_TEMP" to "suhu", "OTHER" to "data peranti"
        ),
        "es" to mapOf(
            "HEADSET" to "retroalimentación de audio", "PHONE_CAMERA" to "estimación HR, valor HRV de investigación", "PHONE_MIC" to "ritmo respiratorio",
            "PHONE_IMU" to "movimiento, estabilidad", "BLE_HEART_RATE" to "frecuencia cardiaca, pulso", "BLE_SPO2" to "SpO₂, pulso",
            "BLE_BP" to "sistólica, diastólica", "BLE_TEMP" to "temperatura", "OTHER" to "datos del dispositivo"
        ),
        "fr" to mapOf(
            "HEADSET" to "retour audio", "PHONE_CAMERA" to "estimation HR, valeur HRV de recherche", "PHONE_MIC" to "rythme respiratoire",
            "PHONE_IMU" to "mouvement, stabilité", "BLE_HEART_RATE" to "fréquence cardiaque, pouls", "BLE_SPO2" to "SpO₂, pouls",
            "BLE_BP" to "systolique, diastolique", "BLE_TEMP" to "température", "OTHER" to "données de l’appareil"
        ),
        "de" to mapOf(
            "HEADSET" to "Audio-Rückmeldung", "PHONE_CAMERA" to "HR-Schätzung, HRV-Forschungswert", "PHONE_MIC" to "Atemrhythmus",
            "PHONE_IMU" to "Bewegung, Stabilität", "BLE_HEART_RATE" to "Herzfrequenz, Puls", "BLE_SPO2" to "SpO₂, Puls",
            "BLE_BP" to "systolisch, diastolisch", "BLE_TEMP" to "Temperatur", "OTHER" to "Gerätedaten"
        )
    )

    // Per-language table of device status messages, keyed by language code and then by message key.
    private val deviceMessageMap: Map<String, Map<String, String>> = mapOf(
        "zh-TW" to mapOf(
            "headset_connected" to "耳機已連接；請確認已戴好",
            "headset_disconnected" to "未偵測到耳機；可使用手機喇叭或先連接耳機",
            "camera" to "需相機權限，手指完整覆蓋後鏡頭並保持安靜",
            "mic" to "需麥克風權限；請降低背景噪音",
            "imu" to "手機內建感測器",
            "heart_rate" to "外接心率感測器連線後才顯示真實數值",
            "spo2" to "外接設備連線後才顯示真實血氧數值",
            "bp" to "外接設備連線後才顯示真實血壓數值",
            "temp" to "外接體溫計連線後才顯示真實數值",
            "other" to "僅顯示實際連線裝置可提供的資料"
        ),
        "zh-CN" to mapOf(
            "headset_connected" to "耳机已连接；请确认已戴好",
            "headset_disconnected" to "未检测到耳机；可使用手机扬声器或先连接耳机",
            "camera" to "需要相机权限，手指完整覆盖后置镜头并保持安静",
            "mic" to "需要麦克风权限；请降低背景噪音",
            "imu" to "手机内置传感器",
            "heart_rate" to "外接心率传感器连接后才显示真实数值",
            "spo2" to "外接设备连接后才显示真实血氧数值",
            "bp" to "外接设备连接后才显示真实血压数值",
            "temp" to "外接体温计连接后才显示真实数值",
            "other" to "仅显示实际连接设备可提供的数据"
        ),
        "en" to mapOf(
            "headset_connected" to "Headset connected; confirm that you are wearing it",
            "headset_disconnected" to "No headset detected; use the phone speaker or connect a headset",
            "camera" to "Camera permission is required; fully cover the rear camera with a finger and stay still",
            "mic" to "Microphone permission is required; reduce background noise",
            "imu" to "Built-in phone sensor",
            "heart_rate" to "Real values appear only after an external heart-rate sensor is connected",
            "spo2" to "Real SpO₂ values appear only after an external device is connected",
            "bp" to "Real blood-pressure values appear only after an external device is connected",
            "temp" to "Real temperature values appear only after an external thermometer is connected",
            "other" to "Only data provided by a real connected device are shown"
        ),
        "ja" to mapOf(
            "headset_connected" to "イヤホンが接続されています。実際に装着して確認してください",
            "headset_disconnected" to "イヤホンを検出できません。スマホのスピーカーを使うか、イヤホンを接続してください",
            "camera" to "カメラ権限が必要です。指で背面カメラを完全に覆い、動かないでください",
            "mic" to "マイク権限が必要です。周囲の騒音を減らしてください",
            "imu" to "スマホ内蔵センサー",
            "heart_rate" to "外部心拍センサー接続後にのみ実測値を表示します",
            "spo2" to "外部機器接続後にのみ実測 SpO₂ を表示します",
            "bp" to "外部機器接続後にのみ実測血圧を表示します",
            "temp" to "外部体温計接続後にのみ実測値を表示します",
            "other" to "実際に接続された機器が提供するデータのみ表示します"
        ),
        "ko" to mapOf(
            "headset_connected" to "이어폰 연결됨. 실제 착용 후 확인하세요",
            "headset_disconnected" to "이어폰이 감지되지 않았습니다. 휴대폰 스피커를 사용하거나 이어폰을 연결하세요",
            "camera" to "카메라 권한이 필요하며 손가락으로 후면 카메라를 완전히 덮고 움직이지 마세요",
            "mic" to "마이크 권한이 필요합니다. 주변 소음을 줄이세요",
            "imu" to "휴대폰 내장 센서",
            "heart_rate" to "외부 심박 센서 연결 후에만 실제 수치를 표시합니다",
            "spo2" to "외부 장치 연결 후에만 실제 산소포화도 수치를 표시합니다",
            "bp" to "외부 장치 연결 후에만 실제 혈압 수치를 표시합니다",
            "temp" to "외부 체온계 연결 후에만 실제 수치를 표시합니다",
            "other" to "실제로 연결된 장치가 제공하는 데이터만 표시합니다"
        ),
        "vi" to mapOf(
            "headset_connected" to "Tai nghe đã kết nối; hãy xác nhận sau khi đeo đúng",
            "headset_disconnected" to "Không phát hiện tai nghe; dùng loa điện thoại hoặc kết nối tai nghe",
            "camera" to "Cần quyền camera; che kín camera sau bằng ngón tay và giữ yên",
            "mic" to "Cần quyền micrô; hãy giảm tiếng ồn xung quanh",
            "imu" to "Cảm biến tích hợp của điện thoại",
            "heart_rate" to "Chỉ hiển thị số đo thật sau khi cảm biến nhịp tim ngoài được kết nối",
            "spo2" to "Chỉ hiển thị SpO₂ thật sau khi thiết bị ngoài được kết nối",
            "bp" to "Chỉ hiển thị huyết áp thật sau khi thiết bị ngoài được kết nối",
            "temp" to "Chỉ hiển thị nhiệt độ thật sau khi nhiệt kế ngoài được kết nối",
            "other" to "Chỉ hiển thị dữ liệu do thiết bị thật đang kết nối cung cấp"
        ),
        "th" to mapOf(
            "headset_connected" to "เชื่อมต่อหูฟังแล้ว กรุณายืนยันหลังจากสวมจริง",
            "headset_disconnected" to "ไม่พบหูฟัง ใช้ลำโพงโทรศัพท์หรือเชื่อมต่อหูฟังก่อน",
            "camera" to "ต้องอนุญาตกล้อง ปิดกล้องหลังด้วยนิ้วให้สนิทและอยู่นิ่ง",
            "mic" to "ต้องอนุญาตไมโครโฟน และลดเสียงรบกวนรอบข้าง",
            "imu" to "เซ็นเซอร์ในตัวโทรศัพท์",
            "heart_rate" to "จะแสดงค่าจริงเมื่อเชื่อมต่อเซ็นเซอร์ชีพจรภายนอกแล้วเท่านั้น",
            "spo2" to "จะแสดงค่า SpO₂ จริงเมื่อเชื่อมต่ออุปกรณ์ภายนอกแล้วเท่านั้น",
            "bp" to "จะแสดงค่าความดันจริงเมื่อเชื่อมต่ออุปกรณ์ภายนอกแล้วเท่านั้น",
            "temp" to "จะแสดงค่าอุณหภูมิจริงเมื่อเชื่อมต่อเทอร์โมมิเตอร์ภายนอกแล้วเท่านั้น",
            "other" to "แสดงเฉพาะข้อมูลที่อุปกรณ์จริงซึ่งเชื่อมต่ออยู่ให้มา"
        ),
        "id" to mapOf(
            "headset_connected" to "Headset terhubung; konfirmasikan setelah benar-benar dipakai",
            "headset_disconnected" to "Headset tidak terdeteksi; gunakan speaker ponsel atau hubungkan headset",
            "camera" to "Izin kamera diperlukan; tutup kamera belakang sepenuhnya dengan jari dan tetap diam",
            "mic" to "Izin mikrofon diperlukan; kurangi kebisingan latar",
            "imu" to "Sensor bawaan ponsel",
            "heart_rate" to "Nilai nyata hanya tampil setelah sensor detak jantung eksternal terhubung",
            "spo2" to "Nilai SpO₂ nyata hanya tampil setelah perangkat eksternal terhubung",
            "bp" to "Nilai tekanan darah nyata hanya tampil setelah perangkat eksternal terhubung",
            "temp" to "Nilai suhu nyata hanya tampil setelah termometer eksternal terhubung",
            "other" to "Hanya data dari perangkat nyata yang terhubung yang ditampilkan"
        ),
        "ms" to mapOf(
            "headset_connected" to "Set kepala disambungkan; sahkan selepas benar-benar dipakai",
            "headset_disconnected" to "Set kepala tidak dikesan; guna pembesar suara telefon atau sambungkan set kepala",
            "camera" to "Kebenaran kamera diperlukan; tutup kamera belakang sepenuhnya dengan jari dan kekal diam",
            "mic" to "Kebenaran mikrofon diperlukan; kurangkan hingar latar",
            "imu" to "Sensor terbina dalam telefon",
            "heart_rate" to "Nilai sebenar hanya dipaparkan selepas sensor kadar denyutan luaran disambungkan",
            "spo2" to "Nilai SpO₂ sebenar hanya dipaparkan selepas peranti luaran disambungkan",
            "bp" to "Nilai tekanan darah sebenar hanya dipaparkan selepas peranti luaran disambungkan",
            "temp" to "Nilai suhu sebenar hanya dipaparkan selepas termometer luaran disambungkan",
            "other" to "Hanya data daripada peranti sebenar yang disambungkan dipaparkan"
        ),
        "es" to mapOf(
            "headset_connected" to "Auriculares conectados; confirma después de colocarlos",
            "headset_disconnected" to "No se detectan auriculares; usa el altavoz del teléfono o conecta auriculares",
            "camera" to "Se requiere permiso de cámara; cubre por completo la cámara trasera con un dedo y mantente quieto",
            "mic" to "Se requiere permiso de micrófono; reduce el ruido ambiental",
            "imu" to "Sensor integrado del teléfono",
            "heart_rate" to "Los valores reales aparecen solo tras conectar un sensor cardiaco externo",
            "spo2" to "Los valores reales de SpO₂ aparecen solo tras conectar un dispositivo externo",
            "bp" to "Los valores reales de presión arterial aparecen solo tras conectar un dispositivo externo",
            "temp" to "Los valores reales de temperatura aparecen solo tras conectar un termómetro externo",
            "other" to "Solo se muestran datos proporcionados por dispositivos reales conectados"
        ),
        "fr" to mapOf(
            "headset_connected" to "Casque connecté ; confirmez après l’avoir réellement mis",
            "headset_disconnected" to "Aucun casque détecté ; utilisez le haut-parleur du téléphone ou connectez un casque",
            "camera" to "Autorisation de la caméra requise ; couvrez entièrement la caméra arrière avec un doigt et restez immobile",
            "mic" to "Autorisation du microphone requise ; réduisez le bruit ambiant",
            "imu" to "Capteur intégré au téléphone",
            "heart_rate" to "Les valeurs réelles apparaissent seulement après connexion d’un capteur cardiaque externe",
            "spo2" to "Les valeurs SpO₂ réelles apparaissent seulement après connexion d’un appareil externe",
            "bp" to "Les valeurs de pression réelles apparaissent seulement après connexion d’un appareil externe",
            "temp" to "Les valeurs réelles apparaissent seulement après connexion d’un thermomètre externe",
            "other" to "Seules les données fournies par un appareil réellement connecté sont affichées"
        ),
        "de" to mapOf(
            "headset_connected" to "Headset verbunden; nach dem tatsächlichen Aufsetzen bestätigen",
            "headset_disconnected" to "Kein Headset erkannt; Smartphone-Lautsprecher verwenden oder Headset verbinden",
            "camera" to "Kameraberechtigung erforderlich; Rückkamera vollständig mit dem Finger abdecken und stillhalten",
            "mic" to "Mikrofonberechtigung erforderlich; Umgebungsgeräusche reduzieren",
            "imu" to "Integrierter Smartphone-Sensor",
            "heart_rate" to "Echte Werte erscheinen erst nach Verbindung eines externen Herzfrequenzsensors",
            "spo2" to "Echte SpO₂-Werte erscheinen erst nach Verbindung eines externen Geräts",
            "bp" to "Echte Blutdruckwerte erscheinen erst nach Verbindung eines externen Geräts",
            "temp" to "Echte Temperaturwerte erscheinen erst nach Verbindung eines externen Thermometers",
            "other" to "Es werden nur Daten tatsächlich verbundener Geräte angezeigt"
        )
    )

    // Holds the table of analysis messages, keyed by language tag and then by message key.
    private val analysisMap: Map<String, Map<String, String>> = mapOf(
        "zh-TW" to mapOf(
            "NO_RELIABLE" to "\u5c1a\u7121\u53ef\u9760\u6bd4\u8f03\u8cc7\u6599",
            "POSITIVE" to "\u6b63\u5411",
            "NEGATIVE" to "\u4e0b\u964d",
            "FLAT" to "\u6301\u5e73",
            "NOT_RECORDED" to "\u672a\u8a18\u9304",
            "INSUFFICIENT" to "\u8cc7\u6599\u4e0d\u8db3",
            "MORE_DATA" to "\u9700\u8981\u66f4\u591a\u6709\u6548\u8cc7\u6599",
            "ABORT_NO_FULL" to "\u672c\u6b21\u5df2\u4e2d\u6b62\uff0c\u672a\u5f62\u6210\u5b8c\u6574\u524d\u5f8c\u6bd4\u8f03",
            "POSITIVE_OUTCOME" to "\u672c\u6b21\u6709\u6548\u8cc7\u6599\u986f\u793a\u56de\u994b\u5f8c\u6574\u9ad4\u53cd\u61c9\u8f03\u57fa\u7dda\u6539\u5584",
            "NEGATIVE_OUTCOME" to "\u672c\u6b21\u6709\u6548\u8cc7\u6599\u986f\u793a\u56de\u994b\u5f8c\u6574\u9ad4\u53cd\u61c9\u8f03\u57fa\u7dda\u4e0b\u964d",
            "FLAT_OUTCOME" to "\u672c\u6b21\u6709\u6548\u8cc7\u6599\u986f\u793a\u56de\u994b\u524d\u5f8c\u5927\u81f4\u6301\u5e73",
            "CHECK_WEAR_SQI" to "\u5148\u6539\u5584\u7a7f\u6234\u4e00\u81f4\u6027\u8207\u8a0a\u865f\u54c1\u8cea\uff0c\u518d\u505a\u76f8\u540c\u689d\u4ef6\u91cd\u6e2c",
            "REPEAT_SAME" to "\u7dad\u6301\u76f8\u540c\u4f4e\u5f37\u5ea6\u6a21\u5f0f\u8207\u7a7f\u6234\u4f4d\u7f6e\uff0c\u518d\u91cd\u8907\u4e00\u6b21\u78ba\u8a8d\u7a69\u5b9a\u6027",
            "LOWER_OR_CANCEL" to "\u4e0b\u4e00\u6b21\u964d\u4f4e\u6216\u53d6\u6d88\u4e3b\u52d5\u56de\u994b\uff0c\u5148\u505a\u5b89\u975c\u91cf\u6e2c\u78ba\u8a8d",
            "KEEP_LOW" to "\u4fdd\u6301\u4f4e\u5f37\u5ea6\u8207\u56fa\u5b9a\u6d41\u7a0b\uff0c\u7d2f\u7a4d\u66f4\u591a\u6709\u6548\u7d00\u9304",
            "SUMMARY_UP" to "\u524d\u5f8c\u6bd4\u8f03\u65b9\u5411\u4e0a\u5347\uff1b\u4ecd\u9700\u591a\u6b21\u91cd\u8907\u78ba\u8a8d\u662f\u5426\u7a69\u5b9a",
            "SUMMARY_DOWN" to "\u524d\u5f8c\u6bd4\u8f03\u65b9\u5411\u4e0b\u964d\uff1b\u512a\u5148\u6aa2\u67e5\u8a0a\u865f\u8207\u56de\u994b\u689d\u4ef6",
            "SUMMARY_FLAT" to "\u524d\u5f8c\u8b8a\u5316\u4e0d\u5927\uff1b\u589e\u52a0\u6709\u6548\u6a23\u672c\u518d\u5224\u65b7",
            "NO_VALID_DATA" to "\u5c1a\u7121\u8db3\u5920\u6709\u6548\u611f\u6e2c\u8cc7\u6599\uff0c\u4e0d\u80fd\u5224\u5b9a\u9032\u6b65\u6216\u4e0b\u964d",
            "SAVED_INSUFFICIENT" to "\u672c\u6b21\u8cc7\u6599\u4e0d\u8db3\u4f46\u5df2\u4fdd\u5b58\uff0c\u4f9b\u5f8c\u7e8c\u6aa2\u67e5\u7a7f\u6234\u8207\u8a0a\u865f\u54c1\u8cea",
            "SAFETY_LOW_SQI" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u8a0a\u865f\u54c1\u8cea\u4e0d\u8db3\uff0c\u5df2\u9650\u5236\u4e3b\u52d5\u56de\u994b",
            "SAFETY_HEADSET" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u8033\u6a5f\u689d\u4ef6\u4e0d\u8db3\uff0c\u97f3\u8a0a\u56de\u994b\u5df2\u95dc\u9589",
            "SAFETY_DEVICE" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u88dd\u7f6e\u689d\u4ef6\u4e0d\u8db3\uff0c\u5df2\u9650\u5236\u6216\u505c\u6b62\u8f38\u51fa",
            "SAFETY_OK" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u689d\u4ef6\u5141\u8a31\uff0c\u53ef\u5728\u4f4e\u98a8\u96aa\u7bc4\u570d\u7e7c\u7e8c",
            "ABORT_SAFETY" to "\u5b89\u5168\u4ef2\u88c1\u5df2\u4e2d\u6b62\u672c\u6b21\u6d41\u7a0b",
        ),
        "zh-CN" to mapOf(
            "NO_RELIABLE" to "\u6682\u65e0\u53ef\u9760\u6bd4\u8f83\u6570\u636e",
            "POSITIVE" to "\u6b63\u5411",
            "NEGATIVE" to "\u4e0b\u964d",
            "FLAT" to "\u6301\u5e73",
            "NOT_RECORDED" to "\u672a\u8bb0\u5f55",
            "INSUFFICIENT" to "\u6570\u636e\u4e0d\u8db3",
            "MORE_DATA" to "\u9700\u8981\u66f4\u591a\u6709\u6548\u6570\u636e",
            "ABORT_NO_FULL" to "\u672c\u6b21\u5df2\u4e2d\u6b62\uff0c\u672a\u5f62\u6210\u5b8c\u6574\u524d\u540e\u6bd4\u8f83",
            "POSITIVE_OUTCOME" to "\u672c\u6b21\u6709\u6548\u6570\u636e\u663e\u793a\u53cd\u9988\u540e\u6574\u4f53\u53cd\u5e94\u8f83\u57fa\u7ebf\u6539\u5584",
            "NEGATIVE_OUTCOME" to "\u672c\u6b21\u6709\u6548\u6570\u636e\u663e\u793a\u53cd\u9988\u540e\u6574\u4f53\u53cd\u5e94\u8f83\u57fa\u7ebf\u4e0b\u964d",
            "FLAT_OUTCOME" to "\u672c\u6b21\u6709\u6548\u6570\u636e\u663e\u793a\u53cd\u9988\u524d\u540e\u5927\u81f4\u6301\u5e73",
            "CHECK_WEAR_SQI" to "\u5148\u6539\u5584\u7a7f\u6234\u4e00\u81f4\u6027\u4e0e\u4fe1\u53f7\u8d28\u91cf\uff0c\u518d\u6309\u76f8\u540c\u6761\u4ef6\u91cd\u6d4b",
            "REPEAT_SAME" to "\u4fdd\u6301\u76f8\u540c\u4f4e\u5f3a\u5ea6\u6a21\u5f0f\u4e0e\u7a7f\u6234\u4f4d\u7f6e\uff0c\u518d\u91cd\u590d\u4e00\u6b21\u786e\u8ba4\u7a33\u5b9a\u6027",
            "LOWER_OR_CANCEL" to "\u4e0b\u4e00\u6b21\u964d\u4f4e\u6216\u53d6\u6d88\u4e3b\u52a8\u53cd\u9988\uff0c\u5148\u505a\u5b89\u9759\u6d4b\u91cf\u786e\u8ba4",
            "KEEP_LOW" to "\u4fdd\u6301\u4f4e\u5f3a\u5ea6\u4e0e\u56fa\u5b9a\u6d41\u7a0b\uff0c\u7d2f\u79ef\u66f4\u591a\u6709\u6548\u8bb0\u5f55",
            "SUMMARY_UP" to "\u524d\u540e\u6bd4\u8f83\u65b9\u5411\u4e0a\u5347\uff1b\u4ecd\u9700\u591a\u6b21\u91cd\u590d\u786e\u8ba4\u662f\u5426\u7a33\u5b9a",
            "SUMMARY_DOWN" to "\u524d\u540e\u6bd4\u8f83\u65b9\u5411\u4e0b\u964d\uff1b\u4f18\u5148\u68c0\u67e5\u4fe1\u53f7\u4e0e\u53cd\u9988\u6761\u4ef6",
            "SUMMARY_FLAT" to "\u524d\u540e\u53d8\u5316\u4e0d\u5927\uff1b\u589e\u52a0\u6709\u6548\u6837\u672c\u518d\u5224\u65ad",
            "NO_VALID_DATA" to "\u6682\u65e0\u8db3\u591f\u6709\u6548\u611f\u6d4b\u6570\u636e\uff0c\u4e0d\u80fd\u5224\u5b9a\u8fdb\u6b65\u6216\u4e0b\u964d",
            "SAVED_INSUFFICIENT" to "\u672c\u6b21\u6570\u636e\u4e0d\u8db3\u4f46\u5df2\u4fdd\u5b58\uff0c\u4f9b\u540e\u7eed\u68c0\u67e5\u7a7f\u6234\u4e0e\u4fe1\u53f7\u8d28\u91cf",
            "SAFETY_LOW_SQI" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u4fe1\u53f7\u8d28\u91cf\u4e0d\u8db3\uff0c\u5df2\u9650\u5236\u4e3b\u52a8\u53cd\u9988",
            "SAFETY_HEADSET" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u8033\u673a\u6761\u4ef6\u4e0d\u8db3\uff0c\u97f3\u9891\u53cd\u9988\u5df2\u5173\u95ed",
            "SAFETY_DEVICE" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u8bbe\u5907\u6761\u4ef6\u4e0d\u8db3\uff0c\u5df2\u9650\u5236\u6216\u505c\u6b62\u8f93\u51fa",
            "SAFETY_OK" to "\u5b89\u5168\u4ef2\u88c1\uff1a\u6761\u4ef6\u5141\u8bb8\uff0c\u53ef\u5728\u4f4e\u98ce\u9669\u8303\u56f4\u7ee7\u7eed",
            "ABORT_SAFETY" to "\u5b89\u5168\u4ef2\u88c1\u5df2\u4e2d\u6b62\u672c\u6b21\u6d41\u7a0b",
        ),
        "en" to mapOf(
            "NO_RELIABLE" to "No reliable comparison data yet",
            "POSITIVE" to "Improving",
            "NEGATIVE" to "Declining",
            "FLAT" to "Stable",
            "NOT_RECORDED" to "Not recorded",
            "INSUFFICIENT" to "Insufficient data",
            "MORE_DATA" to "More valid data are needed",
            "ABORT_NO_FULL" to "This session was stopped before a complete before/after comparison was formed",
            "POSITIVE_OUTCOME" to "Valid data in this session show an overall improvement after feedback relative to baseline",
            "NEGATIVE_OUTCOME" to "Valid data in this session show an overall decline after feedback relative to baseline",
            "FLAT_OUTCOME" to "Valid data in this session are broadly stable before and after feedback",
            "CHECK_WEAR_SQI" to "Improve wear consistency and signal quality, then repeat under the same conditions",
            "REPEAT_SAME" to "Keep the same low-intensity mode and wear position, then repeat to confirm stability",
            "LOWER_OR_CANCEL" to "Next time reduce or cancel active feedback and begin with quiet measurement",
            "KEEP_LOW" to "Keep intensity low and the procedure consistent while collecting more valid sessions",
            "SUMMARY_UP" to "Before/after direction increased; repeat several times to confirm stability",
            "SUMMARY_DOWN" to "Before/after direction decreased; check signal and feedback conditions first",
            "SUMMARY_FLAT" to "Little before/after change; collect more valid samples before judging",
            "NO_VALID_DATA" to "There are not enough valid sensor data to infer improvement or decline",
            "SAVED_INSUFFICIENT" to "Data were insufficient, but the session was saved for later review of wear and signal quality",
            "SAFETY_LOW_SQI" to "Safety: signal quality was insufficient, so active feedback was limited",
            "SAFETY_HEADSET" to "Safety: headset conditions were insufficient, so audio feedback was disabled",
            "SAFETY_DEVICE" to "Safety: device conditions were insufficient, so output was limited or stopped",
            "SAFETY_OK" to "Safety: conditions allow continuation within the low-risk envelope",
            "ABORT_SAFETY" to "Safety arbitration stopped this session",
        ),
        "ja" to mapOf(
            "NO_RELIABLE" to "\u4fe1\u983c\u3067\u304d\u308b\u6bd4\u8f03\u30c7\u30fc\u30bf\u304c\u307e\u3060\u3042\u308a\u307e\u305b\u3093",
            "POSITIVE" to "\u6539\u5584\u65b9\u5411",
            "NEGATIVE" to "\u4f4e\u4e0b\u65b9\u5411",
            "FLAT" to "\u307b\u307c\u5b89\u5b9a",
            "NOT_RECORDED" to "\u672a\u8a18\u9332",
            "INSUFFICIENT" to "\u30c7\u30fc\u30bf\u4e0d\u8db3",
            "MORE_DATA" to "\u3088\u308a\u591a\u304f\u306e\u6709\u52b9\u30c7\u30fc\u30bf\u304c\u5fc5\u8981\u3067\u3059",
            "ABORT_NO_FULL" to "\u672c\u30bb\u30c3\u30b7\u30e7\u30f3\u306f\u4e2d\u6b62\u3055\u308c\u3001\u5b8c\u5168\u306a\u524d\u5f8c\u6bd4\u8f03\u306f\u4f5c\u6210\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f",
            "POSITIVE_OUTCOME" to "\u672c\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u6709\u52b9\u30c7\u30fc\u30bf\u3067\u306f\u3001\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af\u5f8c\u306b\u57fa\u6e96\u5024\u3088\u308a\u5168\u4f53\u53cd\u5fdc\u304c\u6539\u5584\u3057\u3066\u3044\u307e\u3059",
            "NEGATIVE_OUTCOME" to "\u672c\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u6709\u52b9\u30c7\u30fc\u30bf\u3067\u306f\u3001\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af\u5f8c\u306b\u57fa\u6e96\u5024\u3088\u308a\u5168\u4f53\u53cd\u5fdc\u304c\u4f4e\u4e0b\u3057\u3066\u3044\u307e\u3059",
            "FLAT_OUTCOME" to "\u672c\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u6709\u52b9\u30c7\u30fc\u30bf\u3067\u306f\u3001\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af\u524d\u5f8c\u306f\u6982\u306d\u540c\u7a0b\u5ea6\u3067\u3059",
            "CHECK_WEAR_SQI" to "\u88c5\u7740\u306e\u4e00\u8cab\u6027\u3068\u4fe1\u53f7\u54c1\u8cea\u3092\u6539\u5584\u3057\u3001\u540c\u3058\u6761\u4ef6\u3067\u518d\u6e2c\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044",
            "REPEAT_SAME" to "\u540c\u3058\u4f4e\u5f37\u5ea6\u30e2\u30fc\u30c9\u3068\u88c5\u7740\u4f4d\u7f6e\u3092\u4fdd\u3061\u3001\u3082\u3046\u4e00\u5ea6\u7e70\u308a\u8fd4\u3057\u3066\u5b89\u5b9a\u6027\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044",
            "LOWER_OR_CANCEL" to "\u6b21\u56de\u306f\u80fd\u52d5\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af\u3092\u5f31\u3081\u308b\u304b\u505c\u6b62\u3057\u3001\u307e\u305a\u5b89\u9759\u6e2c\u5b9a\u3092\u884c\u3063\u3066\u304f\u3060\u3055\u3044",
            "KEEP_LOW" to "\u4f4e\u5f37\u5ea6\u3068\u4e00\u5b9a\u306e\u624b\u9806\u3092\u7dad\u6301\u3057\u3001\u6709\u52b9\u306a\u8a18\u9332\u3092\u5897\u3084\u3057\u3066\u304f\u3060\u3055\u3044",
            "SUMMARY_UP" to "\u524d\u5f8c\u6bd4\u8f03\u306f\u6539\u5584\u65b9\u5411\u3067\u3059\u3002\u8907\u6570\u56de\u7e70\u308a\u8fd4\u3057\u3066\u5b89\u5b9a\u6027\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044",
            "SUMMARY_DOWN" to "\u524d\u5f8c\u6bd4\u8f03\u306f\u4f4e\u4e0b\u65b9\u5411\u3067\u3059\u3002\u307e\u305a\u4fe1\u53f7\u3068\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af\u6761\u4ef6\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044",
            "SUMMARY_FLAT" to "\u524d\u5f8c\u5909\u5316\u306f\u5c0f\u3055\u3044\u305f\u3081\u3001\u6709\u52b9\u306a\u30b5\u30f3\u30d7\u30eb\u3092\u5897\u3084\u3057\u3066\u304b\u3089\u5224\u65ad\u3057\u3066\u304f\u3060\u3055\u3044",
            "NO_VALID_DATA" to "\u6539\u5584\u307e\u305f\u306f\u4f4e\u4e0b\u3092\u5224\u65ad\u3059\u308b\u306b\u306f\u6709\u52b9\u306a\u30bb\u30f3\u30b5\u30fc\u30c7\u30fc\u30bf\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059",
            "SAVED_INSUFFICIENT" to "\u30c7\u30fc\u30bf\u306f\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u304c\u3001\u88c5\u7740\u3068\u4fe1\u53f7\u54c1\u8cea\u306e\u78ba\u8a8d\u7528\u306b\u4fdd\u5b58\u3057\u307e\u3057\u305f",
            "SAFETY_LOW_SQI" to "\u5b89\u5168\u5224\u5b9a\uff1a\u4fe1\u53f7\u54c1\u8cea\u4e0d\u8db3\u306e\u305f\u3081\u80fd\u52d5\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af\u3092\u5236\u9650\u3057\u307e\u3057\u305f",
            "SAFETY_HEADSET" to "\u5b89\u5168\u5224\u5b9a\uff1a\u30a4\u30e4\u30db\u30f3\u6761\u4ef6\u4e0d\u8db3\u306e\u305f\u3081\u97f3\u58f0\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af\u3092\u505c\u6b62\u3057\u307e\u3057\u305f",
            "SAFETY_DEVICE" to "\u5b89\u5168\u5224\u5b9a\uff1a\u6a5f\u5668\u6761\u4ef6\u4e0d\u8db3\u306e\u305f\u3081\u51fa\u529b\u3092\u5236\u9650\u307e\u305f\u306f\u505c\u6b62\u3057\u307e\u3057\u305f",
            "SAFETY_OK" to "\u5b89\u5168\u5224\u5b9a\uff1a\u4f4e\u30ea\u30b9\u30af\u7bc4\u56f2\u3067\u7d99\u7d9a\u3067\u304d\u308b\u6761\u4ef6\u3067\u3059",
            "ABORT_SAFETY" to "\u5b89\u5168\u5224\u5b9a\u306b\u3088\u308a\u672c\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u4e2d\u6b62\u3057\u307e\u3057\u305f",
        ),
        "ko" to mapOf(
            "NO_RELIABLE" to "\uc2e0\ub8b0\ud560 \uc218 \uc788\ub294 \ube44\uad50 \uc790\ub8cc\uac00 \uc544\uc9c1 \uc5c6\uc2b5\ub2c8\ub2e4",
            "POSITIVE" to "\ud5a5\uc0c1",
            "NEGATIVE" to "\uc800\ud558",
            "FLAT" to "\uc720\uc9c0",
            "NOT_RECORDED" to "\uae30\ub85d \uc548 \ub428",
            "INSUFFICIENT" to "\uc790\ub8cc \ubd80\uc871",
            "MORE_DATA" to "\ub354 \ub9ce\uc740 \uc720\ud6a8 \uc790\ub8cc\uac00 \ud544\uc694\ud569\ub2c8\ub2e4",
            "ABORT_NO_FULL" to "\uc774\ubc88 \uc0ac\uc6a9\uc740 \uc911\uc9c0\ub418\uc5b4 \uc644\uc804\ud55c \uc804\ud6c4 \ube44\uad50\uac00 \ub9cc\ub4e4\uc5b4\uc9c0\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4",
            "POSITIVE_OUTCOME" to "\uc774\ubc88 \uc720\ud6a8 \uc790\ub8cc\ub294 \ud53c\ub4dc\ubc31 \ud6c4 \uc804\uccb4 \ubc18\uc751\uc774 \uae30\uc900\uc120\ubcf4\ub2e4 \ud5a5\uc0c1\ub41c \ubc29\ud5a5\uc744 \ubcf4\uc785\ub2c8\ub2e4",
            "NEGATIVE_OUTCOME" to "\uc774\ubc88 \uc720\ud6a8 \uc790\ub8cc\ub294 \ud53c\ub4dc\ubc31 \ud6c4 \uc804\uccb4 \ubc18\uc751\uc774 \uae30\uc900\uc120\ubcf4\ub2e4 \uc800\ud558\ub41c \ubc29\ud5a5\uc744 \ubcf4\uc785\ub2c8\ub2e4",
            "FLAT_OUTCOME" to "\uc774\ubc88 \uc720\ud6a8 \uc790\ub8cc\ub294 \ud53c\ub4dc\ubc31 \uc804\ud6c4\uac00 \ub300\uccb4\ub85c \ube44\uc2b7\ud569\ub2c8\ub2e4",
            "CHECK_WEAR_SQI" to "\ucc29\uc6a9 \uc77c\uad00\uc131\uacfc \uc2e0\ud638 \ud488\uc9c8\uc744 \uba3c\uc800 \uac1c\uc120\ud55c \ub4a4 \uac19\uc740 \uc870\uac74\uc73c\ub85c \ub2e4\uc2dc \uce21\uc815\ud558\uc138\uc694",
            "REPEAT_SAME" to "\uac19\uc740 \uc800\uac15\ub3c4 \ubaa8\ub4dc\uc640 \ucc29\uc6a9 \uc704\uce58\ub97c \uc720\uc9c0\ud558\uace0 \ud55c \ubc88 \ub354 \ubc18\ubcf5\ud574 \uc548\uc815\uc131\uc744 \ud655\uc778\ud558\uc138\uc694",
            "LOWER_OR_CANCEL" to "\ub2e4\uc74c\uc5d0\ub294 \ub2a5\ub3d9 \ud53c\ub4dc\ubc31\uc744 \ub0ae\ucd94\uac70\ub098 \ub044\uace0 \uc548\uc815 \uce21\uc815\ubd80\ud130 \ud655\uc778\ud558\uc138\uc694",
            "KEEP_LOW" to "\ub0ae\uc740 \uac15\ub3c4\uc640 \ub3d9\uc77c\ud55c \uc808\ucc28\ub97c \uc720\uc9c0\ud558\uba70 \uc720\ud6a8 \uae30\ub85d\uc744 \ub354 \uc313\uc73c\uc138\uc694",
            "SUMMARY_UP" to "\uc804\ud6c4 \ube44\uad50 \ubc29\ud5a5\uc774 \ud5a5\uc0c1\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc5ec\ub7ec \ubc88 \ubc18\ubcf5\ud574 \uc548\uc815\uc131\uc744 \ud655\uc778\ud558\uc138\uc694",
            "SUMMARY_DOWN" to "\uc804\ud6c4 \ube44\uad50 \ubc29\ud5a5\uc774 \uc800\ud558\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc2e0\ud638\uc640 \ud53c\ub4dc\ubc31 \uc870\uac74\uc744 \uba3c\uc800 \ud655\uc778\ud558\uc138\uc694",
            "SUMMARY_FLAT" to "\uc804\ud6c4 \ubcc0\ud654\uac00 \ud06c\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \uc720\ud6a8 \ud45c\ubcf8\uc744 \ub354 \ubaa8\uc740 \ub4a4 \ud310\ub2e8\ud558\uc138\uc694",
            "NO_VALID_DATA" to "\ud5a5\uc0c1 \ub610\ub294 \uc800\ud558\ub97c \ud310\ub2e8\ud560 \uc720\ud6a8 \uc13c\uc11c \uc790\ub8cc\uac00 \ucda9\ubd84\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4",
            "SAVED_INSUFFICIENT" to "\uc790\ub8cc\ub294 \ubd80\uc871\ud558\uc9c0\ub9cc \ucc29\uc6a9\uacfc \uc2e0\ud638 \ud488\uc9c8 \uc810\uac80\uc744 \uc704\ud574 \uae30\ub85d\uc744 \uc800\uc7a5\ud588\uc2b5\ub2c8\ub2e4",
            "SAFETY_LOW_SQI" to "\uc548\uc804 \uc911\uc7ac: \uc2e0\ud638 \ud488\uc9c8 \ubd80\uc871\uc73c\ub85c \ub2a5\ub3d9 \ud53c\ub4dc\ubc31\uc744 \uc81c\ud55c\ud588\uc2b5\ub2c8\ub2e4",
            "SAFETY_HEADSET" to "\uc548\uc804 \uc911\uc7ac: \uc774\uc5b4\ud3f0 \uc870\uac74 \ubd80\uc871\uc73c\ub85c \uc624\ub514\uc624 \ud53c\ub4dc\ubc31\uc744 \ud574\uc81c\ud588\uc2b5\ub2c8\ub2e4",
            "SAFETY_DEVICE" to "\uc548\uc804 \uc911\uc7ac: \uc7a5\uce58 \uc870\uac74 \ubd80\uc871\uc73c\ub85c \ucd9c\ub825\uc744 \uc81c\ud55c\ud558\uac70\ub098 \uc911\uc9c0\ud588\uc2b5\ub2c8\ub2e4",
            "SAFETY_OK" to "\uc548\uc804 \uc911\uc7ac: \uc800\uc704\ud5d8 \ubc94\uc704\uc5d0\uc11c \uacc4\uc18d\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4",
            "ABORT_SAFETY" to "\uc548\uc804 \uc911\uc7ac\uac00 \uc774\ubc88 \uc808\ucc28\ub97c \uc911\uc9c0\ud588\uc2b5\ub2c8\ub2e4",
        ),
        "vi" to mapOf(
            "NO_RELIABLE" to "Chưa có dữ liệu so sánh đáng tin cậy",
            "POSITIVE" to "Cải thiện",
            "NEGATIVE" to "Giảm",
            "FLAT" to "Ổn định",
            "NOT_RECORDED" to "Chưa ghi",
            "INSUFFICIENT" to "Thiếu dữ liệu",
            "MORE_DATA" to "Cần thêm dữ liệu hợp lệ",
            "ABORT_NO_FULL" to "Phiên này đã dừng trước khi hình thành so sánh trước/sau hoàn chỉnh",
            "POSITIVE_OUTCOME" to "Dữ liệu hợp lệ cho thấy phản ứng tổng thể sau phản hồi cải thiện so với đường cơ sở",
            "NEGATIVE_OUTCOME" to "Dữ liệu hợp lệ cho thấy phản ứng tổng thể sau phản hồi giảm so với đường cơ sở",
            "FLAT_OUTCOME" to "Dữ liệu hợp lệ cho thấy trước và sau phản hồi nhìn chung ổn định",
            "CHECK_WEAR_SQI" to "Cải thiện độ nhất quán khi đeo và chất lượng tín hiệu rồi đo lại cùng điều kiện",
            "REPEAT_SAME" to "Giữ cùng chế độ cường độ thấp và vị trí đeo rồi lặp lại để xác nhận độ ổn định",
            "LOWER_OR_CANCEL" to "Lần sau giảm hoặc tắt phản hồi chủ động và bắt đầu bằng đo yên tĩnh",
            "KEEP_LOW" to "Giữ cường độ thấp và quy trình nhất quán trong khi thu thập thêm phiên hợp lệ",
            "SUMMARY_UP" to "Hướng so sánh trước/sau tăng; hãy lặp lại nhiều lần để xác nhận tính ổn định",
            "SUMMARY_DOWN" to "Hướng so sánh trước/sau giảm; ưu tiên kiểm tra tín hiệu và điều kiện phản hồi",
            "SUMMARY_FLAT" to "Thay đổi trước/sau nhỏ; cần thêm mẫu hợp lệ trước khi kết luận",
            "NO_VALID_DATA" to "Không đủ dữ liệu cảm biến hợp lệ để suy ra cải thiện hay suy giảm",
            "SAVED_INSUFFICIENT" to "Dữ liệu chưa đủ nhưng phiên đã được lưu để kiểm tra việc đeo và chất lượng tín hiệu",
            "SAFETY_LOW_SQI" to "An toàn: chất lượng tín hiệu thấp nên đã giới hạn phản hồi chủ động",
            "SAFETY_HEADSET" to "An toàn: điều kiện tai nghe chưa đủ nên đã tắt phản hồi âm thanh",
            "SAFETY_DEVICE" to "An toàn: điều kiện thiết bị chưa đủ nên đã giới hạn hoặc dừng đầu ra",
            "SAFETY_OK" to "An toàn: điều kiện cho phép tiếp tục trong phạm vi rủi ro thấp",
            "ABORT_SAFETY" to "Cơ chế an toàn đã dừng phiên này",
        ),
        "th" to mapOf(
            "NO_RELIABLE" to "ยังไม่มีข้อมูลเปรียบเทียบที่เชื่อถือได้",
            "POSITIVE" to "ดีขึ้น",
            "NEGATIVE" to "ลดลง",
            "FLAT" to "คงที่",
            "NOT_RECORDED" to "ไม่ได้บันทึก",
            "INSUFFICIENT" to "ข้อมูลไม่เพียงพอ",
            "MORE_DATA" to "ต้องการข้อมูลที่ใช้ได้เพิ่มขึ้น",
            "ABORT_NO_FULL" to "เซสชันนี้หยุดก่อนสร้างการเปรียบเทียบก่อน/หลังที่สมบูรณ์",
            "POSITIVE_OUTCOME" to "ข้อมูลที่ใช้ได้แสดงว่าการตอบสนองโดยรวมหลังการป้อนกลับดีขึ้นจากค่าพื้นฐาน",
            "NEGATIVE_OUTCOME" to "ข้อมูลที่ใช้ได้แสดงว่าการตอบสนองโดยรวมหลังการป้อนกลับลดลงจากค่าพื้นฐาน",
            "FLAT_OUTCOME" to "ข้อมูลที่ใช้ได้แสดงว่าก่อนและหลังการป้อนกลับโดยรวมใกล้เคียงกัน",
            "CHECK_WEAR_SQI" to "ปรับความสม่ำเสมอในการสวมและคุณภาพสัญญาณ แล้ววัดซ้ำในเงื่อนไขเดิม",
            "REPEAT_SAME" to "คงโหมดความเข้มต่ำและตำแหน่งการสวมเดิม แล้วทำซ้ำเพื่อยืนยันความคงที่",
            "LOWER_OR_CANCEL" to "ครั้งหน้าลดหรือปิดการป้อนกลับแบบแอ็กทีฟ และเริ่มจากการวัดแบบสงบ",
            "KEEP_LOW" to "คงความเข้มต่ำและขั้นตอนเดิม พร้อมสะสมบันทึกที่ใช้ได้เพิ่มขึ้น",
            "SUMMARY_UP" to "ทิศทางก่อน/หลังดีขึ้น ควรทำซ้ำหลายครั้งเพื่อยืนยันความคงที่",
            "SUMMARY_DOWN" to "ทิศทางก่อน/หลังลดลง ควรตรวจสัญญาณและเงื่อนไขการป้อนกลับก่อน",
            "SUMMARY_FLAT" to "การเปลี่ยนแปลงก่อน/หลังน้อย ควรเก็บตัวอย่างที่ใช้ได้เพิ่มก่อนตัดสิน",
            "NO_VALID_DATA" to "ข้อมูลเซ็นเซอร์ที่ใช้ได้ยังไม่เพียงพอสำหรับสรุปว่าดีขึ้นหรือลดลง",
            "SAVED_INSUFFICIENT" to "ข้อมูลไม่เพียงพอแต่ได้บันทึกเซสชันไว้เพื่อตรวจการสวมและคุณภาพสัญญาณ",
            "SAFETY_LOW_SQI" to "ความปลอดภัย: คุณภาพสัญญาณต่ำ จึงจำกัดการป้อนกลับแบบแอ็กทีฟ",
            "SAFETY_HEADSET" to "ความปลอดภัย: เงื่อนไขหูฟังไม่พร้อม จึงปิดการป้อนกลับด้วยเสียง",
            "SAFETY_DEVICE" to "ความปลอดภัย: เงื่อนไขอุปกรณ์ไม่พร้อม จึงจำกัดหรือหยุดเอาต์พุต",
            "SAFETY_OK" to "ความปลอดภัย: สามารถดำเนินต่อในขอบเขตความเสี่ยงต่ำ",
            "ABORT_SAFETY" to "ระบบความปลอดภัยหยุดเซสชันนี้",
        ),
        "id" to mapOf(
            "NO_RELIABLE" to "Belum ada data perbandingan yang dapat diandalkan",
            "POSITIVE" to "Membaik",
            "NEGATIVE" to "Menurun",
            "FLAT" to "Stabil",
            "NOT_RECORDED" to "Tidak tercatat",
            "INSUFFICIENT" to "Data tidak cukup",
            "MORE_DATA" to "Diperlukan lebih banyak data valid",
            "ABORT_NO_FULL" to "Sesi ini dihentikan sebelum perbandingan sebelum/sesudah lengkap terbentuk",
            "POSITIVE_OUTCOME" to "Data valid menunjukkan respons keseluruhan setelah umpan balik membaik dibanding garis dasar",
            "NEGATIVE_OUTCOME" to "Data valid menunjukkan respons keseluruhan setelah umpan balik menurun dibanding garis dasar",
            "FLAT_OUTCOME" to "Data valid menunjukkan kondisi sebelum dan sesudah umpan balik secara umum stabil",
            "CHECK_WEAR_SQI" to "Perbaiki konsistensi pemakaian dan kualitas sinyal, lalu ulangi dengan kondisi yang sama",
            "REPEAT_SAME" to "Pertahankan mode intensitas rendah dan posisi pemakaian yang sama, lalu ulangi untuk memastikan kestabilan",
            "LOWER_OR_CANCEL" to "Lain kali kurangi atau matikan umpan balik aktif dan mulai dengan pengukuran tenang",
            "KEEP_LOW" to "Pertahankan intensitas rendah dan prosedur konsisten sambil mengumpulkan lebih banyak sesi valid",
            "SUMMARY_UP" to "Arah perbandingan sebelum/sesudah meningkat; ulangi beberapa kali untuk memastikan kestabilan",
            "SUMMARY_DOWN" to "Arah perbandingan sebelum/sesudah menurun; periksa sinyal dan kondisi umpan balik terlebih dahulu",
            "SUMMARY_FLAT" to "Perubahan sebelum/sesudah kecil; kumpulkan lebih banyak sampel valid sebelum menilai",
            "NO_VALID_DATA" to "Data sensor valid belum cukup untuk menyimpulkan perbaikan atau penurunan",
            "SAVED_INSUFFICIENT" to "Data belum cukup, tetapi sesi telah disimpan untuk meninjau pemakaian dan kualitas sinyal",
            "SAFETY_LOW_SQI" to "Keselamatan: kualitas sinyal rendah, sehingga umpan balik aktif dibatasi",
            "SAFETY_HEADSET" to "Keselamatan: kondisi headset belum memadai, sehingga umpan balik audio dimatikan",
            "SAFETY_DEVICE" to "Keselamatan: kondisi perangkat belum memadai, sehingga keluaran dibatasi atau dihentikan",
            "SAFETY_OK" to "Keselamatan: kondisi memungkinkan dilanjutkan dalam batas risiko rendah",
            "ABORT_SAFETY" to "Arbitrase keselamatan menghentikan sesi ini",
        ),
        "ms" to mapOf(
            "NO_RELIABLE" to "Belum ada data perbandingan yang boleh dipercayai",
            "POSITIVE" to "Bertambah baik",
            "NEGATIVE" to "Menurun",
            "FLAT" to "Stabil",
            "NOT_RECORDED" to "Tidak direkod",
            "INSUFFICIENT" to "Data tidak mencukupi",
            "MORE_DATA" to "Lebih banyak data sah diperlukan",
            "ABORT_NO_FULL" to "Sesi ini dihentikan sebelum perbandingan sebelum/selepas lengkap dibentuk",
            "POSITIVE_OUTCOME" to "Data sah menunjukkan tindak balas keseluruhan selepas maklum balas bertambah baik berbanding garis dasar",
            "NEGATIVE_OUTCOME" to "Data sah menunjukkan tindak balas keseluruhan selepas maklum balas menurun berbanding garis dasar",
            "FLAT_OUTCOME" to "Data sah menunjukkan keadaan sebelum dan selepas maklum balas secara umumnya stabil",
            "CHECK_WEAR_SQI" to "Perbaiki konsistensi pemakaian dan kualiti isyarat, kemudian ulang dalam keadaan sama",
            "REPEAT_SAME" to "Kekalkan mod intensiti rendah dan kedudukan pemakaian sama, kemudian ulang untuk mengesahkan kestabilan",
            "LOWER_OR_CANCEL" to "Lain kali kurangkan atau matikan maklum balas aktif dan mulakan dengan pengukuran tenang",
            "KEEP_LOW" to "Kekalkan intensiti rendah dan prosedur konsisten sambil mengumpul lebih banyak sesi sah",
            "SUMMARY_UP" to "Arah perbandingan sebelum/selepas meningkat; ulang beberapa kali untuk mengesahkan kestabilan",
            "SUMMARY_DOWN" to "Arah perbandingan sebelum/selepas menurun; semak isyarat dan keadaan maklum balas dahulu",
            "SUMMARY_FLAT" to "Perubahan sebelum/selepas kecil; kumpul lebih banyak sampel sah sebelum menilai",
            "NO_VALID_DATA" to "Data sensor sah belum mencukupi untuk menyimpulkan peningkatan atau penurunan",
            "SAVED_INSUFFICIENT" to "Data belum mencukupi, tetapi sesi disimpan untuk menyemak pemakaian dan kualiti isyarat",
            "SAFETY_LOW_SQI" to "Keselamatan: kualiti isyarat rendah, maka maklum balas aktif dihadkan",
            "SAFETY_HEADSET" to "Keselamatan: keadaan set kepala tidak mencukupi, maka maklum balas audio dimatikan",
            "SAFETY_DEVICE" to "Keselamatan: keadaan peranti tidak mencukupi, maka output dihadkan atau dihentikan",
            "SAFETY_OK" to "Keselamatan: keadaan membenarkan penerusan dalam julat risiko rendah",
            "ABORT_SAFETY" to "Arbitrasi keselamatan menghentikan sesi ini",
        ),
        "es" to mapOf(
            "NO_RELIABLE" to "Aún no hay datos comparativos fiables",
            "POSITIVE" to "Mejora",
            "NEGATIVE" to "Descenso",
            "FLAT" to "Estable",
            "NOT_RECORDED" to "No registrado",
            "INSUFFICIENT" to "Datos insuficientes",
            "MORE_DATA" to "Se necesitan más datos válidos",
            "ABORT_NO_FULL" to "La sesión se detuvo antes de formar una comparación completa antes/después",
            "POSITIVE_OUTCOME" to "Los datos válidos muestran una mejora global tras la retroalimentación respecto a la línea base",
            "NEGATIVE_OUTCOME" to "Los datos válidos muestran un descenso global tras la retroalimentación respecto a la línea base",
            "FLAT_OUTCOME" to "Los datos válidos muestran un estado globalmente estable antes y después de la retroalimentación",
            "CHECK_WEAR_SQI" to "Mejora la consistencia de colocación y la calidad de señal, y repite en las mismas condiciones",
            "REPEAT_SAME" to "Mantén el mismo modo de baja intensidad y la misma colocación, y repite para confirmar estabilidad",
            "LOWER_OR_CANCEL" to "La próxima vez reduce o desactiva la retroalimentación activa y empieza con una medición tranquila",
            "KEEP_LOW" to "Mantén baja intensidad y un procedimiento constante mientras reúnes más sesiones válidas",
            "SUMMARY_UP" to "La dirección antes/después mejoró; repite varias veces para confirmar estabilidad",
            "SUMMARY_DOWN" to "La dirección antes/después bajó; comprueba primero la señal y las condiciones de retroalimentación",
            "SUMMARY_FLAT" to "Hay poco cambio antes/después; reúne más muestras válidas antes de concluir",
            "NO_VALID_DATA" to "No hay suficientes datos válidos de sensores para inferir mejora o descenso",
            "SAVED_INSUFFICIENT" to "Los datos fueron insuficientes, pero la sesión se guardó para revisar colocación y calidad de señal",
            "SAFETY_LOW_SQI" to "Seguridad: la calidad de señal fue insuficiente y se limitó la retroalimentación activa",
            "SAFETY_HEADSET" to "Seguridad: las condiciones de auriculares fueron insuficientes y se desactivó el audio",
            "SAFETY_DEVICE" to "Seguridad: las condiciones del dispositivo fueron insuficientes y se limitó o detuvo la salida",
            "SAFETY_OK" to "Seguridad: las condiciones permiten continuar dentro del margen de bajo riesgo",
            "ABORT_SAFETY" to "El arbitraje de seguridad detuvo esta sesión",
        ),
        "fr" to mapOf(
            "NO_RELIABLE" to "Aucune donnée comparative fiable pour le moment",
            "POSITIVE" to "Amélioration",
            "NEGATIVE" to "Baisse",
            "FLAT" to "Stable",
            "NOT_RECORDED" to "Non enregistré",
            "INSUFFICIENT" to "Données insuffisantes",
            "MORE_DATA" to "Davantage de données valides sont nécessaires",
            "ABORT_NO_FULL" to "La session a été arrêtée avant d’obtenir une comparaison avant/après complète",
            "POSITIVE_OUTCOME" to "Les données valides indiquent une amélioration globale après le retour par rapport à la référence",
            "NEGATIVE_OUTCOME" to "Les données valides indiquent une baisse globale après le retour par rapport à la référence",
            "FLAT_OUTCOME" to "Les données valides sont globalement stables avant et après le retour",
            "CHECK_WEAR_SQI" to "Améliorez la constance du port et la qualité du signal, puis répétez dans les mêmes conditions",
            "REPEAT_SAME" to "Gardez le même mode à faible intensité et la même position, puis répétez pour confirmer la stabilité",
            "LOWER_OR_CANCEL" to "La prochaine fois, réduisez ou désactivez le retour actif et commencez par une mesure calme",
            "KEEP_LOW" to "Gardez une faible intensité et une procédure constante tout en accumulant plus de sessions valides",
            "SUMMARY_UP" to "La direction avant/après augmente ; répétez plusieurs fois pour confirmer la stabilité",
            "SUMMARY_DOWN" to "La direction avant/après diminue ; vérifiez d’abord le signal et les conditions de retour",
            "SUMMARY_FLAT" to "Peu de changement avant/après ; recueillez plus d’échantillons valides avant de conclure",
            "NO_VALID_DATA" to "Les données de capteur valides sont insuffisantes pour conclure à une amélioration ou une baisse",
            "SAVED_INSUFFICIENT" to "Données insuffisantes, mais la session a été enregistrée pour vérifier le port et la qualité du signal",
            "SAFETY_LOW_SQI" to "Sécurité : qualité du signal insuffisante, retour actif limité",
            "SAFETY_HEADSET" to "Sécurité : conditions du casque insuffisantes, retour audio désactivé",
            "SAFETY_DEVICE" to "Sécurité : conditions de l’appareil insuffisantes, sortie limitée ou arrêtée",
            "SAFETY_OK" to "Sécurité : les conditions permettent de continuer dans la plage à faible risque",
            "ABORT_SAFETY" to "L’arbitrage de sécurité a arrêté cette session",
        ),
        "de" to mapOf(
            "NO_RELIABLE" to "Noch keine zuverlässigen Vergleichsdaten",
            "POSITIVE" to "Verbesserung",
            "NEGATIVE" to "Rückgang",
            "FLAT" to "Stabil",
            "NOT_RECORDED" to "Nicht aufgezeichnet",
            "INSUFFICIENT" to "Unzureichende Daten",
            "MORE_DATA" to "Weitere gültige Daten werden benötigt",
            "ABORT_NO_FULL" to "Diese Sitzung wurde beendet, bevor ein vollständiger Vorher-/Nachher-Vergleich entstand",
            "POSITIVE_OUTCOME" to "Gültige Daten zeigen nach der Rückmeldung insgesamt eine Verbesserung gegenüber dem Ausgangswert",
            "NEGATIVE_OUTCOME" to "Gültige Daten zeigen nach der Rückmeldung insgesamt einen Rückgang gegenüber dem Ausgangswert",
            "FLAT_OUTCOME" to "Gültige Daten zeigen vor und nach der Rückmeldung insgesamt einen stabilen Verlauf",
            "CHECK_WEAR_SQI" to "Tragekonsistenz und Signalqualität verbessern und unter gleichen Bedingungen erneut messen",
            "REPEAT_SAME" to "Denselben Modus mit niedriger Intensität und dieselbe Trageposition beibehalten und zur Stabilitätsprüfung wiederholen",
            "LOWER_OR_CANCEL" to "Beim nächsten Mal aktive Rückmeldung reduzieren oder deaktivieren und mit ruhiger Messung beginnen",
            "KEEP_LOW" to "Niedrige Intensität und einen konstanten Ablauf beibehalten und weitere gültige Sitzungen sammeln",
            "SUMMARY_UP" to "Der Vorher-/Nachher-Trend steigt; mehrfach wiederholen, um Stabilität zu bestätigen",
            "SUMMARY_DOWN" to "Der Vorher-/Nachher-Trend fällt; zuerst Signal und Rückmeldungsbedingungen prüfen",
            "SUMMARY_FLAT" to "Geringe Vorher-/Nachher-Änderung; vor der Bewertung mehr gültige Stichproben sammeln",
            "NO_VALID_DATA" to "Es liegen nicht genügend gültige Sensordaten vor, um Verbesserung oder Rückgang abzuleiten",
            "SAVED_INSUFFICIENT" to "Die Daten waren unzureichend, die Sitzung wurde jedoch zur Prüfung von Trage- und Signalqualität gespeichert",
            "SAFETY_LOW_SQI" to "Sicherheit: Signalqualität unzureichend, aktive Rückmeldung begrenzt",
            "SAFETY_HEADSET" to "Sicherheit: Headset-Bedingungen unzureichend, Audio-Rückmeldung deaktiviert",
            "SAFETY_DEVICE" to "Sicherheit: Gerätebedingungen unzureichend, Ausgabe begrenzt oder gestoppt",
            "SAFETY_OK" to "Sicherheit: Bedingungen erlauben Fortsetzung im Niedrigrisikobereich",
            "ABORT_SAFETY" to "Die Sicherheitsinstanz hat diese Sitzung beendet",
        ),
    )

    /**
     * Texts of the app's own pages and cards, keyed by language tag and then by text key.
     */
    private val uiMap: Map<String, Map<String, String>> = mapOf(
        "zh-TW" to mapOf(
            "session" to "第 %d 次", "minute_short" to "分", "second_short" to "秒",
            "feedback_session" to "回饋組", "control_session" to "對照組（無回饋）", "legacy_record" to "舊版紀錄",
            "direction" to "方向", "evidence" to "證據", "conclusion" to "結論", "safety" to "安全", "next" to "下一步",
            "before" to "前", "after" to "後", "change" to "變化",
            "tab_home" to "首頁", "tab_wear" to "穿戴", "tab_measure" to "量測", "tab_result" to "結果", "tab_history" to "歷史", "tab_guide" to "說明",
            "connected_devices" to "已連線裝置", "none_connected" to "尚無已連線裝置", "phase" to "階段", "mode" to "模式",
            "live_values" to "即時數值", "go_wear" to "檢查穿戴", "go_measure" to "前往量測",
            "state_connected" to "已連線", "state_disconnected" to "未連線", "state_permission_required" to "需要權限",
            "state_searching" to "搜尋中", "state_error" to "連線錯誤",
            "worn" to "已確認佩戴", "not_worn" to "未確認佩戴", "confirm_worn" to "我已戴上耳機",
            "phase_left" to "本階段剩餘", "total_left" to "總剩餘", "remote_feedback" to "遠端回饋（聲音／震動）",
            "start" to "開始量測", "stop" to "停止", "no_result" to "尚無量測結果", "back" to "返回",
        ),
        "en" to mapOf(
            "session" to "Session %d", "minute_short" to "m", "second_short" to "s",
            "feedback_session" to "Feedback session", "control_session" to "Control session (no feedback)", "legacy_record" to "Legacy record",
            "direction" to "Direction", "evidence" to "Evidence", "conclusion" to "Conclusion", "safety" to "Safety", "next" to "Next",
            "before" to "Before", "after" to "After", "change" to "Change",
            "tab_home" to "Home", "tab_wear" to "Wear", "tab_measure" to "Measure", "tab_result" to "Result", "tab_history" to "History", "tab_guide" to "Guide",
            "connected_devices" to "Connected devices", "none_connected" to "No device connected", "phase" to "Phase", "mode" to "Mode",
            "live_values" to "Live values", "go_wear" to "Check wear", "go_measure" to "Go to measure",
            "state_connected" to "Connected", "state_disconnected" to "Not connected", "state_permission_required" to "Permission needed",
            "state_searching" to "Searching", "state_error" to "Connection error",
            "worn" to "Worn confirmed", "not_worn" to "Not confirmed worn", "confirm_worn" to "I'm wearing the headset",
            "phase_left" to "Phase left", "total_left" to "Total left", "remote_feedback" to "Remote feedback (sound / vibration)",
            "start" to "Start measuring", "stop" to "Stop", "no_result" to "No result yet", "back" to "Back",
        ),
    )

    /**
     * Holds the same twelve codes in the same order as supportedLanguages. Nothing in the object
     * ties the two lists together, so adding or removing a language means editing both lists. It
     * also means adding a branch to normalize, since only codes that normalize can return are ever
     * used to read the tables.
     */
    val supportedTags: List<String> = listOf("zh-TW","zh-CN","en","ja","ko","vi","th","id","ms","es","fr","de")
    /**
     * Reduces any locale-like string to one of the catalog's codes. Every lookup in the object
     * goes through it, so it alone decides which table row a caller gets. Matching is by exact
     * value or by prefix on a cleaned-up copy, and the first matching branch wins. The result is
     * always one of the twelve codes: a blank or unrecognized tag becomes "en" rather than a code
     * the tables lack.
     */
    fun normalize(tag: String): String {
        // Underscores become hyphens before lowercasing, so Java-style tags like "zh_TW" and
        // hyphenated tags like "zh-TW" compare the same. trim drops surrounding whitespace.
        // Example: " ZH_hant_HK " becomes "zh-hant-hk", which the Traditional Chinese rule below
        // then accepts through its "zh-hant" prefix.
        val low = tag.replace('_','-').trim().lowercase()
        // Branches are tried from top to bottom. The Chinese rules look at script and region
        // subtags. Every other language matches on its two-letter prefix alone, so region and
        // script suffixes are ignored: "fr-CA" and "fr_BE" both give "fr".
        return when {
            // Simplified Chinese is chosen by the exact tag zh-cn or by any tag beginning with the
            // zh-hans script subtag. For example, "zh-Hans-SG" gives "zh-CN".
            low == "zh-cn" || low.startsWith("zh-hans") -> "zh-CN"
            // Traditional Chinese is chosen by the exact tag zh-tw, by any zh-hant script tag, or
            // by a bare "zh" with no region or script. A bare "zh" therefore shows Traditional
            // text.
            low == "zh-tw" || low.startsWith("zh-hant") || low == "zh" -> "zh-TW"
            // Plain prefix tests on the cleaned tag. For example, "en-GB" and "en_us" both give
            // "en", and "ja-JP" gives "ja". A prefix test is also satisfied by any longer string
            // that merely starts with these letters.
            low.startsWith("en") -> "en"; low.startsWith("ja") -> "ja"; low.startsWith("ko") -> "ko"
            // Prefix matching accepts these codes with or without a region or extension. For
            // example, "vi_VN" gives "vi" and "th-TH" gives "th".
            low.startsWith("vi") -> "vi"; low.startsWith("th") -> "th"
            // Both "id" and "in" give Indonesian, because older Java Locale implementations report
            // Indonesian under the legacy code "in". A tag built from Locale.toString can
            // therefore arrive in either form and still reach the "id" row.
            low.startsWith("id") || low.startsWith("in") -> "id"; low.startsWith("ms") -> "ms"
            // Any tag that no earlier branch matches ends here, for example "pt-BR", so a caller
            // always receives a code that has rows in the full tables.
            low.startsWith("es") -> "es"; low.startsWith("fr") -> "fr"; low.startsWith("de") -> "de"; else -> "en"
        }
    }
    /**
     * Returns a language's own name for display, so "ja_JP" gives "日本語". The elvis fallback
     * returns the normalized code itself, such as "de", if nativeNames lacks a row, so the label
     * degrades to the code instead of failing.
     */
    fun languageName(tag: String): String = nativeNames[normalize(tag)] ?: normalize(tag)
    /**
     * Shared lookup behind every table-backed method. Only the first attempt uses the normalized
     * tag; the second always uses the "en" row, and the last returns the key unchanged. Example:
     * uiMap has rows only for zh-TW and en, so get(uiMap, "ko", "start") finds no "ko" row and
     * returns "Start measuring". An unknown key "foo" returns "foo" in every language.
     */
    private fun get(table: Map<String, Map<String, String>>, tag: String, key: String): String =
        table[normalize(tag)]?.get(key) ?: table["en"]?.get(key) ?: key
    /**
     * uiMap holds rows only for zh-TW and en, so every other language, zh-CN included, gets the
     * English page text through get's fallback. A missing key shows as the key name itself.
     */
    fun ui(tag: String, key: String): String = get(uiMap, tag, key)
    /**
     * Replaces every "%d" in the session template with the number: zh-TW gives "第 3 次" for 3, and
     * en gives "Session 3". If the template has no "%d", the number is appended after a space
     * instead. This happens when the key resolves to itself and the template is just "session",
     * giving "session 3". Zero or negative numbers are inserted as written, for example "Session
     * 0".
     */
    fun sessionLabel(tag: String, number: Int): String { val p = ui(tag, "session"); return if (p.contains("%d")) p.replace("%d", number.toString()) else "$p $number" }
    /**
     * Looks up a metric label by lowercase key such as "hr", "spo2" or "sqi". Keys are
     * case-sensitive, so "HR" finds no entry in any row and is returned unchanged.
     */
    fun metric(tag: String, key: String): String = get(metricMap, tag, key)
    /**
     * Uses the enum constant's name as the key, so phaseMap rows must spell names exactly as
     * SessionPhase declares them. A constant with no entry in any row is shown as its raw name.
     */
    fun phase(tag: String, p: SessionPhase): String = get(phaseMap, tag, p.name)
    /**
     * Same name-keyed pattern as phase, but reading statusMap, which has only four keys. Any other
     * SessionStatus name falls through the English row and is returned as itself.
     */
    fun status(tag: String, s: SessionStatus): String = get(statusMap, tag, s.name)
    /**
     * Reads modeMap with the HealthMode constant's name. Translation only happens when that name
     * matches one of the six keys exactly; otherwise the name itself is shown.
     */
    fun mode(tag: String, m: HealthMode): String = get(modeMap, tag, m.name)
    /**
     * Classifies a free-form safety code into one of the thirteen safetyMap keys, then looks up
     * that key. The first six codes must match exactly. The later ones are found as substrings
     * ignoring case, so composite reasons such as "STOP_LOW_BATTERY_20" still resolve.
     * analysisText also sends structured abort details and stray safety codes here.
     */
    fun safety(tag: String, raw: String): String {
        // Branch order sets precedence: exact state codes first, then reasons from most to least
        // specific, with UNKNOWN as the catch-all.
        val key = when {
            // These exact checks are case-sensitive. "ready" fails them, matches none of the
            // substring checks below, and ends as UNKNOWN, which shows as "Safety status: ready"
            // in English.
            raw == "IDLE" -> "IDLE"; raw == "ACQUIRING" -> "ACQUIRING"; raw == "SIGNAL_UNSTABLE" -> "SIGNAL_UNSTABLE"
            raw == "READY" -> "READY"; raw == "BASELINE" -> "BASELINE"; raw == "COMPLETE" -> "COMPLETE"
            // This substring test runs before the headset and stop tests, so a code carrying
            // several reasons keeps the first one listed. "LOW_SQI_HEADSET" therefore gives
            // LOW_SQI, and "low_sqi" in lower case matches too.
            raw.contains("LOW_SQI", true) -> "LOW_SQI"
            // Missing-headset and audio-off reasons share the single HEADSET message. For example,
            // both "no_headset" and "AUDIO_OFF_ROUTE" give "Headset unavailable; audio off" in
            // English.
            raw.contains("NO_HEADSET", true) || raw.contains("AUDIO_OFF", true) || raw.contains("HEADSET", true) -> "HEADSET"
            // A voice-issued stop is reported with the same user-stop text as a manual one, so
            // "VOICE_STOP" and "user_stop" both give "Stopped by user; outputs off".
            raw.contains("USER_STOP", true) || raw.contains("VOICE_STOP", true) -> "USER_STOP"
            // Battery, heat and generic errors are tested in that order, and ERROR comes last. A
            // more specific reason that also contains ERROR therefore keeps its own message:
            // "THERMAL_ERROR" gives THERMAL, while "error_code_7" gives ERROR.
            raw.contains("LOW_BATTERY", true) -> "LOW_BATTERY"; raw.contains("THERMAL", true) -> "THERMAL"; raw.contains("ERROR", true) -> "ERROR"
            else -> "UNKNOWN"
        }
        // The classified key, not the raw code, is what gets looked up. A language without a
        // safetyMap row still receives the English text for the class.
        val text = get(safetyMap, tag, key)
        // A non-blank code that was not recognized stays visible by being appended to the generic
        // label: "XYZ" gives "Safety status: XYZ" in English. A blank code gives just "Safety
        // status". Recognized codes never show the raw text.
        return if (key == "UNKNOWN" && raw.isNotBlank()) "$text: $raw" else text
    }
    /**
     * Turns a free-form data-source description into a localized label. It classifies a lowercased
     * copy into one of the five sourceMap keys, or none, and only then translates. For example,
     * "Ext_BLE_Sensor" becomes "external", which gives "External sensor" in English.
     */
    fun source(tag: String, raw: String): String {
        // Lowercasing makes the substring tests ignore case, so "PhoneCameraPPG" matches "camera".
        // The blank test in the key line reads the original string, so input that is only
        // whitespace also counts as "none".
        val r = raw.lowercase()
        // No source is matched exactly and first ("unavailable" contains "ble"); the rest by
        // substring, checked in order. Unmatched sources are returned untranslated.
        val key = when { r == "none" || r == "unavailable" || raw.isBlank() -> "none"; r.contains("camera") || r.contains("ppg") -> "camera"; r.contains("mic") -> "mic"; r.contains("imu") || r.contains("motion") -> "imu"; r.contains("external") || r.contains("ble") -> "external"; else -> null }
        // When a key was found, get still applies its English and raw-key fallbacks. When no key
        // was found, the caller's original string is returned with its case intact, not the
        // lowercased copy.
        return if (key == null) raw else get(sourceMap, tag, key)
    }
    /**
     * Device names are keyed by the DeviceKind name, so BLE_SPO2 reads the row's "BLE_SPO2" entry.
     * A kind without an entry in any row shows its raw constant name.
     */
    fun deviceName(tag: String, kind: DeviceKind): String = get(deviceNameMap, tag, kind.name)
    /**
     * Describes which data a device kind supplies, using the same DeviceKind-name keys as
     * deviceNameMap. The English entries are lower case, for example "heart rate, pulse", unlike
     * the capitalized device names.
     */
    fun dataTypes(tag: String, kind: DeviceKind): String = get(dataTypesMap, tag, kind.name)
    /**
     * Picks a status or setup hint for a device kind. Only HEADSET uses the connected flag,
     * choosing between the connected and disconnected texts. For every other kind the flag is
     * ignored and one fixed hint is returned.
     */
    fun deviceMessage(tag: String, kind: DeviceKind, connected: Boolean): String {
        // This is a when expression with no else branch, so Kotlin requires a branch for every
        // DeviceKind value. Adding a kind stops this file from compiling until the kind gets a
        // message key here.
        val key = when (kind) {
            DeviceKind.HEADSET -> if (connected) "headset_connected" else "headset_disconnected"
            // Phone sensors each have one fixed hint whatever the connection state. For example,
            // PHONE_MIC always gives the microphone-permission hint, even when connected is true.
            DeviceKind.PHONE_CAMERA -> "camera"; DeviceKind.PHONE_MIC -> "mic"; DeviceKind.PHONE_IMU -> "imu"
            // Message keys are lowercase words that differ from the enum names; BLE_HEART_RATE
            // uses "heart_rate". This mapping, not kind.name, must change when keys are renamed in
            // deviceMessageMap.
            DeviceKind.BLE_HEART_RATE -> "heart_rate"; DeviceKind.BLE_SPO2 -> "spo2"; DeviceKind.BLE_BP -> "bp"; DeviceKind.BLE_TEMP -> "temp"; DeviceKind.OTHER -> "other"
        }
        // Looked up like any other table, so a language without a row falls back to the English
        // message, and a key missing everywhere is shown as the key.
        return get(deviceMessageMap, tag, key)
    }
    /**
     * Renders a stored analysis result. The result may be blank, a structured "A:" code, older
     * Chinese free text, or a raw safety reason. The forms are tried in that order, and the first
     * that applies decides the output; text that fits none of them is shown unchanged.
     */
    fun analysisText(tag: String, raw: String): String {
        // A blank result, including one that is only whitespace, is treated as not recorded and
        // shows the NOT_RECORDED text, "Not recorded" in English.
        if (raw.isBlank()) return get(analysisMap, tag, "NOT_RECORDED")
        // Structured results have the form A:KEY or A:KEY:DETAIL. They are checked before the
        // legacy phrases, so a structured key is never reread by the substring rules below.
        if (raw.startsWith("A:")) {
            // Splitting with limit 3 keeps any later colons inside the detail part:
            // "A:ABORT_SAFETY:THERMAL:85" gives parts ["A", "ABORT_SAFETY", "THERMAL:85"]. A key
            // that analysisMap lacks, such as in "A:FOO", comes back as "FOO" through get's last
            // fallback.
            val parts = raw.split(':', limit = 3); val base = get(analysisMap, tag, parts.getOrNull(1).orEmpty())
            // Only ABORT_SAFETY with a detail appends the translated reason. In English,
            // "A:ABORT_SAFETY:LOW_SQI" gives "Safety arbitration stopped this session: Low signal
            // quality; feedback limited". A detail on any other key is dropped, and
            // "A:ABORT_SAFETY" alone shows just the base text.
            return if (parts.getOrNull(1) == "ABORT_SAFETY" && parts.size >= 3) "$base: ${safety(tag, parts[2])}" else base
        }
        // Older results were stored as Chinese free text; known phrases map to analysis keys.
        val legacyKey = when {
            // The when stops at its first hit, so these two safety rules outrank every later
            // phrase. A text that pairs the signal-quality phrase with the limit word maps to
            // SAFETY_LOW_SQI even if it also contains an abort phrase. Both substrings must be
            // present.
            raw.contains("訊號品質", true) && raw.contains("限制", true) -> "SAFETY_LOW_SQI"
            // The headset word must appear together with either of two action words. The
            // parentheses make the && apply to both alternatives, so the headset word alone does
            // not match.
            raw.contains("耳機", true) && (raw.contains("關閉", true) || raw.contains("限制", true)) -> "SAFETY_HEADSET"
            // Abort phrases are checked before the missing-data phrases, so a text that reports
            // both an abort and missing data becomes ABORT_NO_FULL. Any text containing the last,
            // shortest phrase matches here.
            raw.contains("安全中止", true) || raw.contains("已中止", true) || raw.contains("中止", true) -> "ABORT_NO_FULL"
            // Any of three phrases about missing or unusable data gives NO_VALID_DATA, the longer
            // sentence about lacking valid sensor data, rather than the short INSUFFICIENT label.
            raw.contains("資料不足", true) || raw.contains("沒有有效", true) || raw.contains("沒有可用", true) -> "NO_VALID_DATA"
            // Direction phrases map to the short POSITIVE, NEGATIVE and FLAT labels, "Improving"
            // in English for this one, and not to the longer outcome sentences.
            raw.contains("較起始段提升", true) || raw.contains("正向個人反應", true) -> "POSITIVE"
            // The positive rule runs first, so a text that contains phrases for both directions is
            // read as positive.
            raw.contains("較起始段下降", true) || raw.contains("負向", true) -> "NEGATIVE"
            // The flat rule runs after both direction rules, so a text with a direction phrase and
            // a flat phrase keeps its direction.
            raw.contains("持平", true) || raw.contains("不明顯", true) -> "FLAT"
            // Advice phrases come after the outcome rules, so a legacy text holding both an
            // outcome and advice shows only the outcome. Because ignoreCase is set, the Latin
            // letters in the last phrase also match as "sqi" in lower case.
            raw.contains("改善穿戴", true) || raw.contains("固定手機", true) || raw.contains("提高SQI", true) -> "CHECK_WEAR_SQI"
            // The second phrase requires the digit directly after the word, so other written
            // repeat counts do not match this rule.
            raw.contains("相同穿戴", true) || raw.contains("重複2", true) -> "REPEAT_SAME"
            raw.contains("降低或取消", true) || raw.contains("不宜提高", true) -> "LOWER_OR_CANCEL"
            // KEEP_LOW needs both phrases. Either one alone falls through to the later rules, and
            // possibly to raw output.
            raw.contains("低強度", true) && raw.contains("累積", true) -> "KEEP_LOW"
            // Unlike the rules above, these two are exact comparisons. A longer text that merely
            // contains them does not match, and it is shown as it is unless a safety token is
            // present.
            raw == "尚無結論" || raw == "尚無可靠結論" -> "NO_RELIABLE"
            else -> null
        }
        // A legacy match is translated like any structured key, so old records are shown in the
        // current language instead of the Chinese they were stored in.
        if (legacyKey != null) return get(analysisMap, tag, legacyKey)
        // The token list covers every substring that safety tests for its LOW_SQI, HEADSET,
        // USER_STOP, LOW_BATTERY, THERMAL and ERROR branches. Text sent there therefore always
        // resolves to one of those messages and never to the UNKNOWN label. Matching ignores case,
        // so "user_stop" passes.
        return if (
            raw.contains("LOW_SQI", true) || raw.contains("HEADSET", true) ||
            raw.contains("AUDIO_OFF", true) || raw.contains("USER_STOP", true) ||
            raw.contains("VOICE_STOP", true) || raw.contains("LOW_BATTERY", true) ||
            raw.contains("THERMAL", true) || raw.contains("ERROR", true)
        ) {
            // The whole raw text is passed, not the token that matched, and safety repeats its own
            // ordered classification. "THERMAL_ERROR" therefore shows the THERMAL message.
            safety(tag, raw)
        } else {
            // Anything left over, such as text in another language or an unrecognized code, is
            // shown unchanged and untranslated.
            raw
        }
    }
}
