package org.fenvetra.healthdiy.ui

/**
 * Every field is required with no defaults, so each language must supply all eighteen strings.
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
