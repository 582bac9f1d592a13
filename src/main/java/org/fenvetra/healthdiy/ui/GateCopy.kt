/*
 * Holds the fixed gate-screen texts for two languages and picks one set by language tag. A private
 * map holds one GateCopy each for "zh-TW" and "en". gateCopy first passes the tag through
 * LocalizationCatalog.normalize, then looks it up, and falls back to the English entry when
 * nothing matches. The fallback cannot throw while the "en" entry exists, because getValue fails
 * only on a missing key.
 */
package org.fenvetra.healthdiy.ui

/**
 * Each button label comes twice: once in the chosen language and once in the matching En field,
 * which holds the English form. The English entry repeats the same word in both. Tagline, tech,
 * instruction, promise, locked and active have only the chosen-language form.
 */
data class GateCopy(
    val tagline: String,
    val tech: String,
    val share: String,
    val shareEn: String,
    val start: String,
    val startEn: String,
    val language: String,
    val languageEn: String,
    val guide: String,
    val guideEn: String,
    val activation: String,
    val activationEn: String,
    val support: String,
    val supportEn: String,
    val instruction: String,
    val promise: String,
    val locked: String,
    val active: String,
)

/**
 * Keys must equal the tag exactly as LocalizationCatalog.normalize returns it, or the lookup
 * misses and shows English. A new language needs an entry with every field filled.
 */
private val gateCopies = mapOf(
    "zh-TW" to GateCopy(
        tagline = "健康 DIY 系統｜穿戴量測・安全回饋・看見變化",
        tech = "相機 PPG・麥克風呼吸・手機動作感測・耳機與觸覺回饋",
        share = "分享", shareEn = "Share",
        start = "進入主機", startEn = "Enter",
        language = "語言", languageEn = "Language",
        guide = "完整說明書", guideEn = "Manual",
        activation = "試用／啟用", activationEn = "Trial / Activation",
        support = "聯絡客服", supportEn = "Contact",
        instruction = "選好語言，戴好耳機，手指覆蓋後鏡頭，開始 5 分鐘量測。",
        promise = "個人健康自我管理與研究觀察工具，不替代醫療診斷或治療。",
        locked = "未啟用：請先開始 7 天試用或輸入啟用碼",
        active = "已啟用",
    ),
    "en" to GateCopy(
        tagline = "Health DIY System | Wearable measurement · Safe feedback · See the change",
        tech = "Camera PPG · Microphone breathing · Phone motion sensing · Headset and haptic feedback",
        share = "Share", shareEn = "Share",
        start = "Enter", startEn = "Enter",
        language = "Language", languageEn = "Language",
        guide = "Manual", guideEn = "Manual",
        activation = "Trial / Activation", activationEn = "Trial / Activation",
        support = "Contact", supportEn = "Contact",
        instruction = "Choose your language, put on the headset, cover the rear camera with a fingertip and start a 5-minute session.",
        promise = "A personal self-management and research tool; it does not replace medical diagnosis or treatment.",
        locked = "Locked: start the 7-day trial or enter an activation code",
        active = "Active",
    ),
)

/**
 * The gate texts for a language tag; languages without their own texts use English, as
 * LocalizationCatalog does.
 */
fun gateCopy(lang: String): GateCopy = gateCopies[LocalizationCatalog.normalize(lang)] ?: gateCopies.getValue("en")
