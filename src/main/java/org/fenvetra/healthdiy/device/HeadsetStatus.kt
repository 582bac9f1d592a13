/*
 * Headset state: connection, output route name, user-confirmed wearing, and a display message.
 */
package org.fenvetra.healthdiy.device

data class HeadsetStatus(
    val connected: Boolean,
    val routeName: String,
    val userConfirmedWorn: Boolean,
    val message: String,
)
