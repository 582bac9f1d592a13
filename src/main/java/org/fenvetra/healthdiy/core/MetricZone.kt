package org.fenvetra.healthdiy.core

/**
 * Zone classification for a metric value.
 */
enum class MetricZone {
    GREEN, YELLOW, RED, UNKNOWN
}
