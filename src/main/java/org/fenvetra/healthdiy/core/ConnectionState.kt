/*
 * Lists the connection states a device can report, including needing permission.
 */
package org.fenvetra.healthdiy.core

enum class ConnectionState {
    CONNECTED,
    DISCONNECTED,
    PERMISSION_REQUIRED,
    SEARCHING,
    ERROR,
}
