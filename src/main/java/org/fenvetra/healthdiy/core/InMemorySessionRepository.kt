/*
 * Keeps sessions in a list in save order, so latest returns the last one saved.
 */
package org.fenvetra.healthdiy.core

class InMemorySessionRepository : SessionRepository {
    private val items = mutableListOf<SessionAnalysis>()
    override fun latest(): SessionAnalysis? = items.lastOrNull()
    /**
     * Newest first: after saving A, B, C, limit 2 gives C, B.
     */
    override fun recent(limit: Int): List<SessionAnalysis> = items.takeLast(limit).reversed()
    override fun save(session: SessionAnalysis) { items += session }
}
