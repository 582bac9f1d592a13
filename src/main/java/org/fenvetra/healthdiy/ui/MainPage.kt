/*
 * Names six screens, running from HOME through MEASURE and RESULT to GUIDE.
 */
package org.fenvetra.healthdiy.ui

enum class MainPage { HOME, WEAR, MEASURE, RESULT, HISTORY, GUIDE }
