/*
 * Draws a small line chart of trend points that fills the canvas, with time on x and value on y,
 * larger values higher up. Points without a value are dropped first, and both axes are scaled from
 * the minimum and maximum of the points that remain.
 */
package org.fenvetra.healthdiy.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import org.fenvetra.healthdiy.core.TrendPoint

/**
 * Points without a value are skipped and the line joins the valued ones; with none, only the
 * background is drawn.
 */
@Composable
fun TrendChart(points: List<TrendPoint>) {
    val valued = points.filter { it.value != null }
    Canvas(
        Modifier.fillMaxWidth().height(72.dp).background(Color(0x14FFFFFF), RoundedCornerShape(8.dp)).padding(6.dp)
    ) {
        if (valued.isEmpty()) return@Canvas
        // Both ranges come from valued points only, so a skipped point widens neither axis.
        val t0 = valued.minOf { it.tSec }; val t1 = valued.maxOf { it.tSec }
        val v0 = valued.minOf { it.value!! }; val v1 = valued.maxOf { it.value!! }
        // A single time or a flat series has no span to scale by; it is centred on that axis.
        fun x(p: TrendPoint) = if (t1 > t0) (p.tSec - t0).toFloat() / (t1 - t0) * size.width else size.width / 2
        // Canvas y grows downward, so the value fraction is flipped: with v0 = 60 and v1 = 80, a
        // value of 80 maps to y 0 at the top and 60 to the full height.
        fun y(p: TrendPoint) = if (v1 > v0) size.height * (1f - ((p.value!! - v0) / (v1 - v0)).toFloat()) else size.height / 2
        val path = Path()
        // Points are joined in list order, not sorted by time, so the order the caller supplies
        // decides the path.
        valued.forEachIndexed { i, p -> if (i == 0) path.moveTo(x(p), y(p)) else path.lineTo(x(p), y(p)) }
        drawPath(path, Cyan, style = Stroke(2.dp.toPx()))
        // A lone point makes no line, so it is drawn as a dot.
        if (valued.size == 1) drawCircle(Cyan, 3.dp.toPx(), Offset(x(valued[0]), y(valued[0])))
    }
}
