/*
 * Renders one analyzed session as a card. A header row shows the numbered session label, the
 * status and a badge with the after-score. A cyan summary line follows, then conclusion, safety
 * and next-action lines, a before/after score line and a trend chart of the "sqi" series. All data
 * comes from the constructor. The history list is used only for its size, which numbers the
 * session together with index.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.fenvetra.healthdiy.core.SessionAnalysis
import org.fenvetra.healthdiy.core.SessionAnalyzer

class SessionCardContent(
    private val analysis: SessionAnalysis,
    private val lang: String,
    private val history: List<SessionAnalysis>,
    private val index: Int
) {
    /**
     * Declared as a ColumnScope extension, so a caller can only invoke it with a ColumnScope
     * receiver, for example inside another Column.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // The number is history.size minus index. With 5 entries, index 0 shows 5 and
                // index 4 shows 1.
                Text(
                    "${DisplayLabels.sessionLabel(lang, history.size - index)} · ${DisplayLabels.status(lang, analysis.status)}",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // A null after-score shows the badge text as "—".
                ZoneBadge(analysis.zoneAfter, analysis.overallScoreAfter?.toString() ?: "—")
            }
            // Duration splits into minutes and seconds, so 125 s gives 2 and 5. A protocolVersion
            // below SessionAnalyzer.PROTOCOL_VERSION selects the legacy_record key. Otherwise
            // feedbackEnabled chooses between the feedback and control keys.
            Text(
                "${analysis.durationSec / 60}${t(lang, "minute_short")} ${analysis.durationSec % 60}${t(lang, "second_short")}｜${t(lang, if (analysis.protocolVersion >= SessionAnalyzer.PROTOCOL_VERSION) (if (analysis.feedbackEnabled) "feedback_session" else "control_session") else "legacy_record")}｜${t(lang, "direction")} ${DisplayLabels.analysisText(lang, analysis.improvementDirection)}｜${t(lang, "evidence")} ${analysis.evidenceConfidencePct}/100",
                color = Cyan,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            Text("${t(lang, "conclusion")}：${DisplayLabels.analysisText(lang, analysis.outcomeConclusion)}", color = Color.White, fontSize = 12.sp)
            Text("${t(lang, "safety")}：${DisplayLabels.analysisText(lang, analysis.safetyConclusion)}", color = Yellow, fontSize = 11.sp)
            Text("${t(lang, "next")}：${DisplayLabels.analysisText(lang, analysis.nextAction)}", color = TextSoft, fontSize = 12.sp)
            // A zero or positive delta gets an explicit plus sign, so 0 shows "+0" and -3 shows
            // "-3". Null scores or a null delta show "—".
            Text("${t(lang, "before")} ${analysis.overallScoreBefore ?: "—"} → ${t(lang, "after")} ${analysis.overallScoreAfter ?: "—"}｜${t(lang, "change")} ${analysis.overallDelta?.let { if (it >= 0) "+$it" else "$it" } ?: "—"}", color = TextSoft, fontSize = 11.sp)
            // Only the first trend keyed "sqi" is drawn. If there is none, the chart gets an empty
            // list.
            TrendChart(analysis.trends.firstOrNull { it.key == "sqi" }?.points ?: emptyList())
        }
    }
}
