/*
 * Builds QR text: the configured download URL unchanged, or the trimmed code inside an activation
 * deep link.
 */
package org.fenvetra.healthdiy.share

object QrPayloadGenerator {
    fun downloadPayload(config: ShareConfig): String = config.fixedDownloadUrl

    fun activationPayload(code: String): String {
        val clean = code.trim()
        return "healthdiy://activate?code=$clean"
    }
}
