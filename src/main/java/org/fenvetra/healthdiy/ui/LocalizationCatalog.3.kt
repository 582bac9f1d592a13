package org.fenvetra.healthdiy.ui

// Safety status messages, keyed by language tag and then by status code.
object LocalizationCatalog {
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

}
