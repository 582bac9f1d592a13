/*
 * Holds the download link, support address and product name; only the product name has a default.
 */
package org.fenvetra.healthdiy.share

data class ShareConfig(
    val fixedDownloadUrl: String,
    val supportEmail: String,
    val productName: String = "Health DIY System"
)
