/*
 * Renders a short text as a small rounded pill whose fill follows the metric zone: green, the
 * app's yellow, red, or grey for an unknown zone.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.fenvetra.healthdiy.core.MetricZone

@Composable
fun ZoneBadge(zone: MetricZone, text: String) {
    // Dark text on the light zone colours, white on the grey of an unknown zone.
    val (bg, fg) = when (zone) {
        MetricZone.GREEN -> Color(0xFF66BB6A) to Color.Black
        MetricZone.YELLOW -> Yellow to Color.Black
        MetricZone.RED -> Color(0xFFEF5350) to Color.Black
        MetricZone.UNKNOWN -> Color(0xFF546E7A) to Color.White
    }
    Text(
        text,
        color = fg,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.background(bg, RoundedCornerShape(10.dp)).padding(horizontal = 8.dp, vertical = 2.dp)
    )
}
