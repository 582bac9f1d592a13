package org.fenvetra.healthdiy.ui

/**
 * Six labels pair with an En field; tagline, tech, instruction, promise, locked and active have
 * none.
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
