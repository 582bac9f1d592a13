package org.fenvetra.healthdiy.ui

// Table of localized device data type labels, keyed by language tag and then by data type.
object LocalizationCatalog {

    /**
     * Outer keys are language tags as plain strings: only Chinese carries a region ("zh-TW",
     * "zh-CN"), every other language is a bare code such as "en" or "ja", so a plain "zh" or a
     * region form like "en-US" matches no entry as written. Each inner map holds the same nine
     * data type keys, "HEADSET" through "OTHER", and a new language or data type needs adding to
     * every inner map to keep them aligned. The BLE_SPO2 labels keep the subscript "SpO₂" in every
     * language. mapOf keeps insertion order, and a key repeated inside one mapOf call silently
     * replaces the earlier entry, so a copied row left with a duplicate key loses a label without
     * any error.
     */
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

}
