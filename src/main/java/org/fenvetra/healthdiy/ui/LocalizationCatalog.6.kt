package org.fenvetra.healthdiy.ui

// Per-language table of device status messages, keyed by language code and then by message key.
object LocalizationCatalog {
    /**
     * Every language table carries the same ten message keys: headset_connected,
     * headset_disconnected, camera, mic, imu, heart_rate, spo2, bp, temp and other. A new key has
     * to be added to all twelve tables, because Map.get on a table that lacks it returns null
     * rather than falling back to another language.
     */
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
}
