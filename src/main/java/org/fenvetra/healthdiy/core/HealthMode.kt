/*
 * Enumerates six session modes, from quiet measurement to sleep wind-down and CUSTOM.
 */
package org.fenvetra.healthdiy.core

enum class HealthMode {
    QUIET_MEASURE,
    RELAX,
    BREATH_SYNC,
    RHYTHM_FOCUS,
    SLEEP_WIND_DOWN,
    CUSTOM,
}
