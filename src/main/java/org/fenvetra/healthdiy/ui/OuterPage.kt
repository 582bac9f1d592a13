/*
 * Names four outer screens: the gate, manual, activation and host pages.
 */
package org.fenvetra.healthdiy.ui

enum class OuterPage { GATE, MANUAL, ACTIVATION, HOST }
