package org.fenvetra.healthdiy.ui

// Localized metric-name and phase-name tables, keyed by language code and then by key.
object LocalizationCatalog {
    /**
     * Outer keys mix region-qualified Chinese codes ("zh-TW", "zh-CN") with bare codes for every
     * other language. A bare "zh" or a regional tag such as "en-US" is not a key here and misses.
     * Every inner map holds the same eight metric keys. A new metric or language needs an entry in
     * every inner map, because get() returns null for any missing key. With mapOf, a duplicated
     * key silently keeps only its last value. The hr, hrv, spo2 and sqi labels end with the same
     * parenthesized abbreviation in all languages.
     */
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
     * Phase keys are uppercase and lookups on a Map are case-sensitive, so "idle" or "Idle" finds
     * nothing. Every language holds the same nine keys, IDLE through ABORT. A new phase must be
     * added to all twelve inner maps, or get() returns null for the languages that lack it. The
     * outer keys are the same twelve language codes as in metricMap, so both tables resolve the
     * same set of languages.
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
}
