/*
 * Declares saving a session analysis and reading back recent ones or the latest one.
 */
package org.fenvetra.healthdiy.core

interface SessionRepository {
    fun save(session: SessionAnalysis)
    fun recent(limit: Int = 20): List<SessionAnalysis>
    fun latest(): SessionAnalysis?
}
