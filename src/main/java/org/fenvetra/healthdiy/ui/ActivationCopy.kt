/*
 * Supplies the translated texts of the trial and activation page, one bundle per language tag. The
 * lookup passes the tag through LocalizationCatalog.normalize first, so only a tag whose
 * normalized form is exactly zh-TW or en gets its own bundle, and every other tag gets the English
 * one.
 */
package org.fenvetra.healthdiy.ui

/**
 * One field per label or paragraph on the page; the constructor has no defaults, so a new field
 * must be filled in for every bundle below.
 */
internal data class ActivationCopy(
    val title: String,
    val sub: String,
    val language: String,
    val trialTitle: String,
    val trialText: String,
    val loginTitle: String,
    val name: String,
    val email: String,
    val code: String,
    val submit: String,
    val downloadTitle: String,
    val downloadText: String,
    val download: String,
    val privacyTitle: String,
    val privacyText: String,
    val enter: String,
    val support: String,
    val back: String
)

/**
 * Keys must equal what normalize returns, or that language quietly falls back to English; the en
 * entry must stay, because the fallback uses getValue, which throws when the key is absent. The
 * seven-day trial and thirty-day retention are only wording here; nothing in this file enforces
 * them.
 */
private val activationCopies = mapOf(
    "zh-TW" to ActivationCopy(
        title = "試用／啟用",
        sub = "開始 7 天試用，或以啟用碼永久啟用。",
        language = "語言",
        trialTitle = "開始 7 天試用",
        trialText = "填寫姓名與 E-mail，即可開始 7 天完整試用。",
        loginTitle = "登入／啟用",
        name = "姓名",
        email = "E-mail",
        code = "啟用碼",
        submit = "啟用",
        downloadTitle = "下載",
        downloadText = "以通用連結下載最新版本；iPhone 與 Android 會自動導向。",
        download = "開啟下載連結",
        privacyTitle = "隱私",
        privacyText = "量測紀錄只保存在本機 30 天，不會上傳。",
        enter = "繼續進入主機",
        support = "申請試用／啟用授權",
        back = "← 返回首頁",
    ),
    "en" to ActivationCopy(
        title = "Trial / Activation",
        sub = "Start the 7-day trial, or activate for good with an activation code.",
        language = "Language",
        trialTitle = "Start 7-day trial",
        trialText = "Enter your name and e-mail to start the full 7-day trial.",
        loginTitle = "Sign in / Activate",
        name = "Name",
        email = "E-mail",
        code = "Activation code",
        submit = "Activate",
        downloadTitle = "Download",
        downloadText = "Download the latest version from the universal link; iPhone and Android are directed automatically.",
        download = "Open download link",
        privacyTitle = "Privacy",
        privacyText = "Session records stay on this device for 30 days and are never uploaded.",
        enter = "Continue to the host",
        support = "Apply for trial / activation",
        back = "← Back",
    ),
)

/**
 * The activation page texts for a language tag; languages without their own texts use English.
 */
internal fun activationCopy(lang: String): ActivationCopy = activationCopies[LocalizationCatalog.normalize(lang)] ?: activationCopies.getValue("en")
