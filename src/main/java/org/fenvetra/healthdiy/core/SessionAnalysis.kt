package org.fenvetra.healthdiy.core

/** セッションの分析結果。 */
data class SessionAnalysis(
    val sessionId: String,
    val startedAtMs: Long,
    val durationSec: Int,
    val mode: HealthMode,
    /** 開始時 / 終了時の主スコア。null可 */
    val overallScoreBefore: Int?,
    val overallScoreAfter: Int?,
    val overallDelta: Int?,
    val zoneBefore: MetricZone,
    val zoneAfter: MetricZone,
    val trends: List<MetricTrend>,
    /** 短い要約 */
    val summary: String,
    /** 次の行動の短い提案 */
    val suggestion: String,
    /** データの収集率% */
    val dataCompletenessPct: Int,
    val status: SessionStatus = SessionStatus.COMPLETE,
    val endedAtMs: Long = startedAtMs + durationSec * 1000L,
    val stopReason: String? = null,
    val safetyConclusion: String = "A:NOT_RECORDED",
    val safetyEvents: List<String> = emptyList(),
    val outcomeConclusion: String = "A:INSUFFICIENT",
    val improvementDirection: String = "A:NO_RELIABLE",
    val nextAction: String = "A:MORE_DATA",
    val evidenceConfidencePct: Int = 0,
    val feedbackEnabled: Boolean = false,
    val feedbackWindowScore: Int? = null,
    val recoveryWindowScore: Int? = null,
    val feedbackEffectDelta: Int? = null,
    val recoveryRetentionDelta: Int? = null,
    val protocolVersion: Int = 0,
)
