package org.fenvetra.healthdiy.ui

/**
 * Declaration order sets ordinals and entries order, so reordering changes both.
 */
private enum class MainPage { HOME, WEAR, MEASURE, RESULT, HISTORY, GUIDE }
