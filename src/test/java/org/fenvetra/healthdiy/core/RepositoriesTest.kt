/*
 * Checks both SessionRepository stores: newest-first listing in the in-memory store, and in the
 * file store a round trip, the 30-day purge and the handling of a partly written file. empty
 * analyses a 60 s RELAX session with no samples, so its records differ only in start time.
 */
package org.fenvetra.healthdiy.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val day = 86_400_000L

    private fun empty(startedAt: Long) = SessionAnalyzer.analyze(emptyList(), HealthMode.RELAX, startedAt, startedAt + 60_000)

    @Test
    fun inMemoryRepositoryListsNewestFirst() {
        val repo: SessionRepository = InMemorySessionRepository()
        assertNull(repo.latest())
        // a, b and c start at 1, 2 and 3 ms, so c is the newest.
        val (a, b, c) = listOf(1L, 2L, 3L).map { empty(it) }
        listOf(a, b, c).forEach { repo.save(it) }
        assertEquals(c, repo.latest())
        // recent(n) returns the n newest; with no argument it returns all.
        assertEquals(listOf(c, b), repo.recent(2))
        assertEquals(listOf(c, b, a), repo.recent())
    }

    @Test
    fun fileRepositoryRoundTripsAnAnalyzedSession() {
        val start = System.currentTimeMillis() - 400_000
        val sig = { v: Double? -> SignalValue(v, "u", 0.9, "t") }
        // Samples every 4 s from 0 to 300 s, with a heart rate of 70 up to 60 s and 64 after.
        val samples = (0..300 step 4).map { s ->
            HealthState(start + s * 1000L, hr = sig(if (s <= 60) 70.0 else 64.0), hrvRmssd = sig(40.0), respiration = sig(null), overallSqi = 0.9)
        }
        val a = SessionAnalyzer.analyze(samples, HealthMode.BREATH_SYNC, start, start + 300_000, SessionStatus.ABORT, "VOICE_STOP", listOf("1:LOW_SQI_LIMITED"), true)
        // With this data the analysis gives an overall score after of 62.
        assertEquals(62, a.overallScoreAfter)
        val repo = SessionFileRepository(context)
        repo.save(empty(start - 1_000))
        repo.save(a)
        val loaded = repo.recent()
        // Trend point zones are not stored.
        assertEquals(a.copy(trends = a.trends.map { t -> t.copy(points = t.points.map { it.copy(zone = MetricZone.UNKNOWN) }) }), loaded[0])
        // The older record, saved first, is listed second.
        assertEquals(empty(start - 1_000), loaded[1])
        assertEquals(listOf(a.sessionId), repo.recent(1).map { it.sessionId })
        // recent(0) returns an empty list, not every record.
        assertEquals(emptyList<SessionAnalysis>(), repo.recent(0))
    }

    @Test
    fun fileRepositoryPurgesRecordsOlderThan30Days() {
        val now = System.currentTimeMillis()
        val repo = SessionFileRepository(context)
        // Both 31-day-old records go, whatever the save order; only the 29-day one remains.
        repo.save(empty(now - 31 * day))
        repo.save(empty(now - 29 * day))
        repo.save(empty(now - 31 * day))
        assertEquals(listOf(empty(now - 29 * day)), repo.recent())
        assertEquals(1, repo.count30Days())
        // A partly written file lists nothing and is neither purged nor saved over: save moves it
        // aside.
        val history = File(context.filesDir, "healthdiy_session_history_v15.json")
        // Dropping the last character leaves the stored JSON incomplete.
        val partial = history.readText().dropLast(1)
        history.writeText(partial)
        assertEquals(0, repo.count30Days())
        assertEquals(emptyList<SessionAnalysis>(), repo.recent())
        // Listing did not rewrite the broken file.
        assertEquals(partial, history.readText())
        repo.save(empty(now))
        assertEquals(listOf(empty(now)), repo.recent())
        // The partial text now lives in a file named after the history file plus a dot suffix, and
        // the history holds only the new record.
        assertEquals(listOf(partial), context.filesDir.listFiles { f -> f.name.startsWith(history.name + ".") }!!.map { it.readText() })
    }
}
