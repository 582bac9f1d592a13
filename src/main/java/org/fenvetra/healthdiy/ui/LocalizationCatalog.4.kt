package org.fenvetra.healthdiy.ui

// Lookup tables that map language tags to localized labels: one for data source names and one for device names.
object LocalizationCatalog {
    /**
     * Outer keys are language tags matched exactly: "zh-TW" and "zh-CN" carry a region, while
     * every other entry is a bare language code. A plain "zh" or a regional tag such as "en-US"
     * therefore finds no entry. Every inner map holds the same five keys: "camera", "mic", "imu",
     * "external" and "none". A new source key has to be added to all twelve languages, or `get`
     * returns null for the languages that lack it. Keys are lower-case, and lookups are
     * case-sensitive.
     */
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
     * This table follows the same tag scheme as sourceMap, but its inner keys are upper-case names
     * such as "PHONE_CAMERA" and "BLE_SPO2". They never match the lower-case source keys, so the
     * two tables cannot be read with each other's keys. All twelve languages list the same nine
     * names, from "HEADSET" through "OTHER". Adding a name to one language without the others
     * makes lookups for that name return null in the languages that lack it. With mapOf, a
     * duplicated key silently keeps only its last value.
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
}
