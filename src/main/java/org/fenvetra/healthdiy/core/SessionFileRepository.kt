/*
 * Keeps a rolling history of session analyses as one JSON array in a file in app storage, with
 * each saved session appended as an object at the end. save, recent and count30Days each first
 * drop objects whose "started" time is more than 30 days before now and then rewrite the file, so
 * reads also write. toJson and fromJson convert a SessionAnalysis to and from that object form,
 * and recent walks the array from its end so the latest saves come first. A file that cannot be
 * read or parsed is never written over: save moves it aside or gives up, and the read paths leave
 * it as it is and return nothing.
 */
package org.fenvetra.healthdiy.core

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** 30 天滾動保存：所有紀錄寫入單一 JSON，超過 retention 自動清除。 */
class SessionFileRepository(private val context: Context) {

    private val file = File(context.filesDir, "healthdiy_session_history_v15.json")

    // 30 天
    private val retentionMs = 2_592_000_000L

    fun save(analysis: SessionAnalysis) {
        val now = System.currentTimeMillis()
        // An unreadable file is moved aside, not written over, so the sessions it holds are kept.
        val existing = readArray() ?: if (file.renameTo(File(file.path + ".unreadable-$now"))) JSONArray() else return
        val kept = JSONArray()
        for (i in 0 until existing.length()) {
            val o = existing.optJSONObject(i)
            // An entry without "started" counts as starting at 0, which is far past the window, so
            // it is dropped; entries that are not objects are dropped as well.
            if (o != null && now - o.optLong("started", 0L) <= retentionMs) kept.put(o)
        }
        // The new session is appended after pruning and is not itself checked against retention,
        // which keeps the array in save order.
        kept.put(toJson(analysis))
        file.writeText(kept.toString())
    }

    /** 由新到舊，最多 [limit] 筆。 */
    fun recent(limit: Int = 1000): List<SessionAnalysis> {
        purgeExpired()
        val arr = readArray() ?: JSONArray()
        val out = mutableListOf<SessionAnalysis>()
        // Walks from the last index downward: with 5 entries and limit 2 it reads indices 4 and 3,
        // and a limit of 0 or less reads nothing.
        for (i in arr.length() - 1 downTo maxOf(0, arr.length() - limit)) {
            // Entries that fromJson rejects are skipped, so fewer than limit may come back even
            // when more are stored.
            fromJson(arr.optJSONObject(i))?.let { out.add(it) }
        }
        return out
    }

    fun count30Days(): Int {
        purgeExpired()
        // Counts raw entries after the purge, including any that fromJson would reject; an
        // unreadable file counts as 0.
        return readArray()?.length() ?: 0
    }

    private fun purgeExpired() {
        val now = System.currentTimeMillis()
        // An unreadable file is left untouched; a missing one reads as empty, so the write below
        // creates the file holding an empty array.
        val arr = readArray() ?: return
        val kept = JSONArray()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i)
            if (o != null && now - o.optLong("started", 0L) <= retentionMs) kept.put(o)
        }
        file.writeText(kept.toString())
    }

    private fun readArray(): JSONArray? {
        return try {
            // A missing file reads as empty; one that cannot be read or parsed reads as null, and
            // nothing then writes over it.
            if (file.exists()) JSONArray(file.readText()) else JSONArray()
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * The keys written here must match the ones fromJson reads back, and each trend nests its
     * points as objects with "t" and an optional "v".
     */
    private fun toJson(analysis: SessionAnalysis): JSONObject {
        return JSONObject().apply {
            put("id", analysis.sessionId)
            put("started", analysis.startedAtMs)
            put("ended", analysis.endedAtMs)
            put("duration", analysis.durationSec)
            put("mode", analysis.mode.name)
            put("status", analysis.status.name)
            put("stopReason", analysis.stopReason)
            put("before", analysis.overallScoreBefore)
            put("after", analysis.overallScoreAfter)
            put("delta", analysis.overallDelta)
            put("summary", analysis.summary)
            put("suggestion", analysis.suggestion)
            put("complete", analysis.dataCompletenessPct)
            put("safetyConclusion", analysis.safetyConclusion)
            put("safetyEvents", JSONArray(analysis.safetyEvents))
            put("outcomeConclusion", analysis.outcomeConclusion)
            put("improvementDirection", analysis.improvementDirection)
            put("nextAction", analysis.nextAction)
            put("evidenceConfidencePct", analysis.evidenceConfidencePct)
            put("feedbackEnabled", analysis.feedbackEnabled)
            put("feedbackWindowScore", analysis.feedbackWindowScore)
            put("recoveryWindowScore", analysis.recoveryWindowScore)
            put("feedbackEffectDelta", analysis.feedbackEffectDelta)
            put("recoveryRetentionDelta", analysis.recoveryRetentionDelta)
            put("protocolVersion", analysis.protocolVersion)
            put("trends", JSONArray(analysis.trends.map { t ->
                JSONObject().apply {
                    put("key", t.key); put("label", t.label); put("unit", t.unit)
                    put("before", t.beforeAverage); put("after", t.afterAverage); put("delta", t.delta); put("conf", t.confidence)
                    put("points", JSONArray(t.points.map { p ->
                        JSONObject().apply { put("t", p.tSec); val v = p.value; if (v != null) put("v", v) }
                    }))
                }
            }))
        }
    }

    private fun fromJson(json: JSONObject?): SessionAnalysis? {
        if (json == null) return null
        return try {
            val trends = json.optJSONArray("trends") ?: JSONArray()
            val parsedTrends = buildList<MetricTrend> {
                for (i in 0 until trends.length()) {
                    // getJSONObject throws if a trend or point is not an object, and the outer
                    // catch then turns the whole session into null.
                    val t = trends.getJSONObject(i)
                    val points = t.optJSONArray("points") ?: JSONArray()
                    val parsedPoints = buildList<TrendPoint> {
                        for (j in 0 until points.length()) {
                            val p = points.getJSONObject(j)
                            val value = if (p.has("v") && !p.isNull("v")) p.optDouble("v") else null
                            add(TrendPoint(p.optInt("t", 0), value))
                        }
                    }
                    add(MetricTrend(
                        t.optString("key"),
                        t.optString("label"),
                        t.optString("unit"),
                        parsedPoints,
                        optDouble(t, "before"),
                        optDouble(t, "after"),
                        optDouble(t, "delta"),
                        null,
                        t.optDouble("conf", 0.0)
                    ))
                }
            }
            // optInt returns 0 for a missing key, so takeIf keeps the value only when the key
            // exists and is not JSON null; a stored 0 stays 0.
            val before = json.optInt("before").takeIf { json.has("before") && !json.isNull("before") }
            val after = json.optInt("after").takeIf { json.has("after") && !json.isNull("after") }
            // started falls back to 0. The id falls back to "S-" plus started. A missing "ended"
            // becomes started plus duration in seconds: started 1_000_000 with duration 90 gives
            // 1_090_000.
            val started = json.optLong("started")
            // The zones are computed again from the scores instead of being stored. An unknown
            // mode name makes valueOf throw, so the session is skipped, while an unknown status
            // falls back to COMPLETE.
            SessionAnalysis(
                json.optString("id", "S-$started"),
                started,
                json.optInt("duration", 0),
                HealthMode.valueOf(json.optString("mode", HealthMode.QUIET_MEASURE.name)),
                before,
                after,
                json.optInt("delta").takeIf { json.has("delta") && !json.isNull("delta") },
                ZoneRules.responseZone(before),
                ZoneRules.responseZone(after),
                parsedTrends,
                json.optString("summary"),
                json.optString("suggestion"),
                json.optInt("complete", 0),
                runCatching { SessionStatus.valueOf(json.optString("status", SessionStatus.COMPLETE.name)) }.getOrDefault(SessionStatus.COMPLETE),
                json.optLong("ended", json.optInt("duration", 0) * 1000L + started),
                if (json.has("stopReason") && !json.isNull("stopReason")) json.optString("stopReason") else null,
                json.optString("safetyConclusion", "未記錄"),
                buildList<String> { val a = json.optJSONArray("safetyEvents") ?: JSONArray(); for (i in 0 until a.length()) add(a.optString(i)) },
                json.optString("outcomeConclusion", "資料不足"),
                json.optString("improvementDirection", "尚無結論"),
                json.optString("nextAction", "先取得更多有效資料"),
                json.optInt("evidenceConfidencePct", 0),
                json.optBoolean("feedbackEnabled", false),
                json.optInt("feedbackWindowScore").takeIf { json.has("feedbackWindowScore") && !json.isNull("feedbackWindowScore") },
                json.optInt("recoveryWindowScore").takeIf { json.has("recoveryWindowScore") && !json.isNull("recoveryWindowScore") },
                json.optInt("feedbackEffectDelta").takeIf { json.has("feedbackEffectDelta") && !json.isNull("feedbackEffectDelta") },
                json.optInt("recoveryRetentionDelta").takeIf { json.has("recoveryRetentionDelta") && !json.isNull("recoveryRetentionDelta") },
                json.optInt("protocolVersion", 0)
            )
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Returns null for a key that is absent or JSON null; a value that is not numeric comes back
     * from optDouble as NaN.
     */
    private fun optDouble(o: JSONObject, k: String): Double? =
        if (o.has(k) && !o.isNull(k)) o.optDouble(k) else null
}
