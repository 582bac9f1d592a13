/*
 * Lists the four possible end states of a session.
 */
package org.fenvetra.healthdiy.core

enum class SessionStatus { COMPLETE, ABORT, INVALID, ERROR }
