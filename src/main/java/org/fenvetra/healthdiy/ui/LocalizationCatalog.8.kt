package org.fenvetra.healthdiy.ui

import org.fenvetra.healthdiy.core.DeviceKind
import org.fenvetra.healthdiy.core.HealthMode
import org.fenvetra.healthdiy.core.SessionPhase
import org.fenvetra.healthdiy.core.SessionStatus

// Maps language tags and raw values to localized text. Lookups fall back to English
// and then to the key itself.
object LocalizationCatalog {
    val supportedTags: List<String> = listOf("zh-TW","zh-CN","en","ja","ko","vi","th","id","ms","es","fr","de")
    /**
     * Order matters: the zh-CN and zh-Hans checks must run before the bare "zh" rule, which maps
     * to zh-TW. "in" is the older Java code for Indonesian. Any unmatched tag becomes "en"; for
     * example "zh_Hans_CN" becomes "zh-hans-cn" and then "zh-CN".
     */
    fun normalize(tag: String): String {
        val low = tag.replace('_','-').trim().lowercase()
        return when {
            low == "zh-cn" || low.startsWith("zh-hans") -> "zh-CN"
            low == "zh-tw" || low.startsWith("zh-hant") || low == "zh" -> "zh-TW"
            low.startsWith("en") -> "en"; low.startsWith("ja") -> "ja"; low.startsWith("ko") -> "ko"
            low.startsWith("vi") -> "vi"; low.startsWith("th") -> "th"
            low.startsWith("id") || low.startsWith("in") -> "id"; low.startsWith("ms") -> "ms"
            low.startsWith("es") -> "es"; low.startsWith("fr") -> "fr"; low.startsWith("de") -> "de"; else -> "en"
        }
    }
    fun languageName(tag: String): String = nativeNames[normalize(tag)] ?: normalize(tag)
    private fun get(table: Map<String, Map<String, String>>, tag: String, key: String): String =
        table[normalize(tag)]?.get(key) ?: table["en"]?.get(key) ?: key
    fun ui(tag: String, key: String): String = get(uiMap, tag, key)
    /**
     * A "%d" in the template is replaced by the number. Otherwise the number is appended after a
     * space, so "Session %d" with 3 gives "Session 3".
     */
    fun sessionLabel(tag: String, number: Int): String { val p = ui(tag, "session"); return if (p.contains("%d")) p.replace("%d", number.toString()) else "$p $number" }
    fun metric(tag: String, key: String): String = get(metricMap, tag, key)
    fun phase(tag: String, p: SessionPhase): String = get(phaseMap, tag, p.name)
    fun status(tag: String, s: SessionStatus): String = get(statusMap, tag, s.name)
    fun mode(tag: String, m: HealthMode): String = get(modeMap, tag, m.name)
    fun safety(tag: String, raw: String): String {
        // Exact states are matched first, then substrings, and the first match wins. A raw value
        // containing both LOW_SQI and ERROR maps to LOW_SQI.
        val key = when {
            raw == "IDLE" -> "IDLE"; raw == "ACQUIRING" -> "ACQUIRING"; raw == "SIGNAL_UNSTABLE" -> "SIGNAL_UNSTABLE"
            raw == "READY" -> "READY"; raw == "BASELINE" -> "BASELINE"; raw == "COMPLETE" -> "COMPLETE"
            raw.contains("LOW_SQI", true) -> "LOW_SQI"
            raw.contains("NO_HEADSET", true) || raw.contains("AUDIO_OFF", true) || raw.contains("HEADSET", true) -> "HEADSET"
            raw.contains("USER_STOP", true) || raw.contains("VOICE_STOP", true) -> "USER_STOP"
            raw.contains("LOW_BATTERY", true) -> "LOW_BATTERY"; raw.contains("THERMAL", true) -> "THERMAL"; raw.contains("ERROR", true) -> "ERROR"
            else -> "UNKNOWN"
        }
        val text = get(safetyMap, tag, key)
        // For an unrecognised code, the raw value is appended so it stays visible.
        return if (key == "UNKNOWN" && raw.isNotBlank()) "$text: $raw" else text
    }
    fun source(tag: String, raw: String): String {
        val r = raw.lowercase()
        // Matching is by substring, checked in order. Unmatched sources are returned untranslated.
        val key = when { r.contains("camera") || r.contains("ppg") -> "camera"; r.contains("mic") -> "mic"; r.contains("imu") || r.contains("motion") -> "imu"; r.contains("external") || r.contains("ble") -> "external"; r == "none" || raw.isBlank() -> "none"; else -> null }
        return if (key == null) raw else get(sourceMap, tag, key)
    }
    fun deviceName(tag: String, kind: DeviceKind): String = get(deviceNameMap, tag, kind.name)
    fun dataTypes(tag: String, kind: DeviceKind): String = get(dataTypesMap, tag, kind.name)
    fun deviceMessage(tag: String, kind: DeviceKind, connected: Boolean): String {
        // The when is exhaustive, so a new DeviceKind will not compile until it gets a key. Only
        // HEADSET depends on connected.
        val key = when (kind) {
            DeviceKind.HEADSET -> if (connected) "headset_connected" else "headset_disconnected"
            DeviceKind.PHONE_CAMERA -> "camera"; DeviceKind.PHONE_MIC -> "mic"; DeviceKind.PHONE_IMU -> "imu"
            DeviceKind.BLE_HEART_RATE -> "heart_rate"; DeviceKind.BLE_SPO2 -> "spo2"; DeviceKind.BLE_BP -> "bp"; DeviceKind.BLE_TEMP -> "temp"; DeviceKind.OTHER -> "other"
        }
        return get(deviceMessageMap, tag, key)
    }
    /**
     * Current results use "A:KEY" or "A:KEY:detail". limit = 3 keeps any colons inside the detail.
     * Only ABORT_SAFETY uses the detail, which is translated as a safety code, so
     * "A:ABORT_SAFETY:LOW_SQI" becomes "<abort text>: <low SQI text>".
     */
    fun analysisText(tag: String, raw: String): String {
        if (raw.isBlank()) return get(analysisMap, tag, "NOT_RECORDED")
        if (raw.startsWith("A:")) {
            val parts = raw.split(':', limit = 3); val base = get(analysisMap, tag, parts.getOrNull(1).orEmpty())
            return if (parts.getOrNull(1) == "ABORT_SAFETY" && parts.size >= 3) "$base: ${safety(tag, parts[2])}" else base
        }
        // Older results were stored as Chinese free text; known phrases map to analysis keys.
        val legacyKey = when {
            raw.contains("訊號品質", true) && raw.contains("限制", true) -> "SAFETY_LOW_SQI"
            raw.contains("耳機", true) && (raw.contains("關閉", true) || raw.contains("限制", true)) -> "SAFETY_HEADSET"
            raw.contains("安全中止", true) || raw.contains("已中止", true) || raw.contains("中止", true) -> "ABORT_NO_FULL"
            raw.contains("資料不足", true) || raw.contains("沒有有效", true) || raw.contains("沒有可用", true) -> "NO_VALID_DATA"
            raw.contains("較起始段提升", true) || raw.contains("正向個人反應", true) -> "POSITIVE"
            raw.contains("較起始段下降", true) || raw.contains("負向", true) -> "NEGATIVE"
            raw.contains("持平", true) || raw.contains("不明顯", true) -> "FLAT"
            raw.contains("改善穿戴", true) || raw.contains("固定手機", true) || raw.contains("提高SQI", true) -> "CHECK_WEAR_SQI"
            raw.contains("相同穿戴", true) || raw.contains("重複2", true) -> "REPEAT_SAME"
            raw.contains("降低或取消", true) || raw.contains("不宜提高", true) -> "LOWER_OR_CANCEL"
            raw.contains("低強度", true) && raw.contains("累積", true) -> "KEEP_LOW"
            raw == "尚無結論" || raw == "尚無可靠結論" -> "NO_RELIABLE"
            else -> null
        }
        if (legacyKey != null) return get(analysisMap, tag, legacyKey)
        // Free text with no known phrase is still checked for safety codes. Anything else is shown
        // as stored.
        return if (
            raw.contains("LOW_SQI", true) || raw.contains("HEADSET", true) ||
            raw.contains("AUDIO_OFF", true) || raw.contains("USER_STOP", true) ||
            raw.contains("VOICE_STOP", true) || raw.contains("LOW_BATTERY", true) ||
            raw.contains("THERMAL", true) || raw.contains("ERROR", true)
        ) {
            safety(tag, raw)
        } else {
            raw
        }
    }
}
