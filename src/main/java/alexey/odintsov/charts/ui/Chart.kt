/*
 * Draws a chart as two canvases in a row: a column of key labels or scale values, and a plot that
 * maps time linearly to x over the visible frame. Percentage and MinMax draw one polyline per key
 * under a legend; the other types give each key an equal row of marks or filled stretches,
 * coloured by label index. The plot turns horizontal drags into frames handed back to the caller.
 */
package alexey.odintsov.charts.ui

import alexey.odintsov.charts.formatFloat
import alexey.odintsov.charts.model.ChartData
import alexey.odintsov.charts.model.ChartKey
import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.DurationEntry
import alexey.odintsov.charts.model.EventEntry
import alexey.odintsov.charts.model.MinMaxChartData
import alexey.odintsov.charts.model.MinMaxEntry
import alexey.odintsov.charts.model.PercentageEntry
import alexey.odintsov.charts.model.SingleStateEntry
import alexey.odintsov.charts.model.StateEntry
import alexey.odintsov.charts.model.TimeFrame
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Bars and stretches are filled at this alpha, so the text drawn on them stays readable. */
internal const val FILL_ALPHA = 0.6f

/**
 * Draws [chartData] as [chartType] over [visibleTimeFrame], with the keys' labels (or, for
 * Percentage and MinMax, the scale) in a column at the left. A horizontal drag over the plot
 * reports the visible frame moved by the dragged distance, kept inside [timeFrame], through
 * [onTimeFrameChanged]; Chart keeps no frame of its own.
 */
@Composable
fun <T> Chart(
    modifier: Modifier = Modifier,
    style: ChartStyle,
    visibleTimeFrame: TimeFrame,
    timeFrame: TimeFrame,
    chartData: ChartData<T>,
    onTimeFrameChanged: (TimeFrame) -> Unit,
    chartType: ChartType,
    labelLength: Int = 20,
    selectedKey: ChartKey? = null,
    customKeys: Map<String, String>? = null,
    itemName: String = "",
    scaleDecimals: Int = 2,
) {
    val textStyle = TextStyle(color = style.textColor, fontSize = 12.sp)
    // Empty data returns before any measuring, so the code below can take the first column text
    // and divide by the key count without a zero case.
    if (chartData.isEmpty) {
        Box(modifier.background(style.backgroundColor), contentAlignment = Alignment.Center) {
            BasicText("No data", style = textStyle)
        }
        return
    }
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val pad = with(density) { 4.dp.toPx() }
    val lineWidth = with(density) { 2.dp.toPx() }
    val keys = chartData.keys
    val labels = chartData.labels
    val series = style.seriesColors
    val isLineChart = chartType == ChartType.Percentage || chartType == ChartType.MinMax
    val (minValue, maxValue) = when (chartType) {
        ChartType.Percentage -> 0f to 100f
        // MinMax needs chartData to be MinMaxChartData for this cast. Row charts use no scale, so
        // they get 0 to 0.
        ChartType.MinMax -> (chartData as MinMaxChartData<T>).let { it.minValue to it.maxValue }
        else -> 0f to 0f
    }
    val unit = if (chartType == ChartType.Percentage) "%" else itemName

    fun keyLabel(key: ChartKey): String {
        val name = customKeys?.get(key.key) ?: key.key
        // With labelLength 20, a 25-character name shows its first 20 characters plus an ellipsis.
        return if (name.length > labelLength) name.take(labelLength) + "…" else name
    }

    // The colour is the name's index in labels, wrapped by the palette size. A name missing from
    // labels gives -1, and with six colours -1.mod(6) is 5, the last colour.
    fun colorOf(name: String) = series[labels.indexOf(name).mod(series.size)]

    // The scale ends are listed max first, with grouping and the unit; for Percentage at 2
    // decimals that is 100.00% over 0.00%.
    val columnTexts = if (isLineChart) {
        listOf(maxValue, minValue).map { formatFloat(it, scaleDecimals, true) + unit }
    } else {
        keys.map(::keyLabel)
    }
    val columnLayouts = columnTexts.map { textMeasurer.measure(it, textStyle) }
    val columnWidth = columnLayouts.maxOf { it.size.width } + 2 * pad
    // first() relies on the empty check above: line charts always have two texts, and row charts
    // have one per key. This height sets the scale's margins.
    val lineHeight = columnLayouts.first().size.height.toFloat()

    fun DrawScope.drawCentred(layout: TextLayoutResult, x: Float, centerY: Float) =
        drawText(layout, topLeft = Offset(x, centerY - layout.size.height / 2f))

    fun DrawScope.drawCentred(text: String, x: Float, centerY: Float) =
        drawCentred(textMeasurer.measure(text, textStyle), x, centerY)

    // Called on both canvases before any text is drawn, so the band spans both label and plot and
    // stays behind the row's content.
    fun DrawScope.drawSelectedRow(index: Int, rowHeight: Float) {
        if (keys[index] == selectedKey) {
            drawRect(style.selectedColor, Offset(0f, index * rowHeight), Size(size.width, rowHeight))
        }
    }

    // The line charts' scale runs from lineTop (maxValue) to lineBottom (minValue), below the legend.
    val lineTop = lineHeight * 1.5f
    // Sits half a text line above the bottom, so the min label centred here fits inside the
    // canvas.
    fun DrawScope.lineBottom() = size.height - lineHeight / 2f

    // pointerInput(Unit) starts its detector once, so the drag handler reads the latest frames and
    // callback through these states rather than the values from the first composition.
    val currentVisibleTimeFrame by rememberUpdatedState(visibleTimeFrame)
    val currentTimeFrame by rememberUpdatedState(timeFrame)
    val currentOnTimeFrameChanged by rememberUpdatedState(onTimeFrameChanged)

    Row(modifier.background(style.backgroundColor)) {
        Canvas(Modifier.width(with(density) { columnWidth.toDp() }).fillMaxHeight()) {
            if (isLineChart) {
                drawCentred(columnLayouts[0], pad, lineTop)
                drawCentred(columnLayouts[1], pad, lineBottom())
            } else {
                val rowHeight = size.height / keys.size
                columnLayouts.forEachIndexed { i, layout ->
                    drawSelectedRow(i, rowHeight)
                    drawCentred(layout, pad, (i + 0.5f) * rowHeight)
                }
            }
        }
        Canvas(
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .clipToBounds()
                .pointerInput(Unit) {
                    detectHorizontalDragGestures { _, dx ->
                        val visible = currentVisibleTimeFrame
                        val span = visible.end - visible.start
                        // Dragging right (dx > 0) moves the frame earlier by dx's share of the
                        // width: with span 1000 on a 500 px plot, dx = 50 moves start back by 100.
                        // The cap at end - span is applied first and the floor last, so a span
                        // wider than timeFrame starts at timeFrame.start.
                        val start = (visible.start - (dx.toDouble() * span / size.width).toLong())
                            .coerceAtMost(currentTimeFrame.end - span)
                            .coerceAtLeast(currentTimeFrame.start)
                        currentOnTimeFrameChanged(TimeFrame(start, start + span))
                    }
                }
        ) {
            val visibleSpan = (visibleTimeFrame.end - visibleTimeFrame.start).toFloat()
            // For example, 250 in 0..1000 on a 400 px plot gives x = 100. Times outside the frame
            // land off the plot and are cut by clipToBounds.
            fun x(timestamp: Long) = (timestamp - visibleTimeFrame.start) * size.width / visibleSpan

            if (isLineChart) {
                val bottom = lineBottom()
                // Equal bounds would divide by zero, so a flat range draws at mid height.
                // Otherwise min maps to bottom and max to lineTop, so 25 on 0..100 sits a quarter
                // of the way up.
                fun y(value: Float) = if (maxValue == minValue) {
                    (lineTop + bottom) / 2f
                } else {
                    bottom - (value - minValue) / (maxValue - minValue) * (bottom - lineTop)
                }
                var legendX = pad
                keys.forEachIndexed { i, key ->
                    val color = series[i.mod(series.size)]
                    val width = if (key == selectedKey) 3 * lineWidth else lineWidth
                    val points = chartData.getEntries(key).orEmpty().mapNotNull { entry ->
                        when (entry) {
                            is PercentageEntry<*> -> entry.value
                            is MinMaxEntry<*> -> entry.value
                            else -> null
                        }?.let { Offset(x(entry.timestamp), y(it)) }
                    }
                    // A polygon of one point has no segment to draw, so a lone value shows as a
                    // dot with a radius of 1.5 times the line width.
                    if (points.size == 1) {
                        drawCircle(color, width * 1.5f, points[0])
                    } else {
                        drawPoints(points, PointMode.Polygon, color, width, StrokeCap.Round)
                    }
                    val legend = textMeasurer.measure(keyLabel(key), textStyle.copy(color = color))
                    // Legends run along the top in key order, each in its line's colour and 3 pads
                    // apart, without wrapping.
                    drawText(legend, topLeft = Offset(legendX, 0f))
                    legendX += legend.size.width + 3 * pad
                }
                return@Canvas
            }

            val rowHeight = size.height / keys.size
            val inset = rowHeight * 0.2f
            keys.forEachIndexed { i, key ->
                drawSelectedRow(i, rowHeight)
                val top = i * rowHeight
                val middle = top + rowHeight / 2f
                val entries = chartData.getEntries(key).orEmpty()
                fun drawBar(from: Float, to: Float, name: String) = drawRect(
                    colorOf(name).copy(alpha = FILL_ALPHA),
                    Offset(from, top + inset),
                    Size(to - from, rowHeight - 2 * inset),
                )

                when (chartType) {
                    // Both ends of the visible frame count, so an event exactly at its end is
                    // still drawn, at the right edge.
                    ChartType.Events -> entries.filterIsInstance<EventEntry<T>>()
                        .filter { it.timestamp in visibleTimeFrame.start..visibleTimeFrame.end }
                        .forEach { entry ->
                            val markX = x(entry.timestamp)
                            drawLine(colorOf(entry.event), Offset(markX, top), Offset(markX, top + rowHeight), lineWidth)
                            val layout = textMeasurer.measure(entry.getText(customKeys), textStyle)
                            // The text moves left of the mark when it would cross the right edge:
                            // at width 400, a mark at 390 with 40 px of text puts the text at 346.
                            val textX = if (markX + pad + layout.size.width > size.width) {
                                markX - pad - layout.size.width
                            } else {
                                markX + pad
                            }
                            drawCentred(layout, textX, middle)
                        }

                    ChartType.State, ChartType.SingleState -> entries.forEachIndexed { j, entry ->
                        val from = x(entry.timestamp)
                        // Each stretch ends at the next entry in list order, so entries are read
                        // as time-ordered. The last stretch runs to the right edge, or has no
                        // width if it starts past it.
                        val to = entries.getOrNull(j + 1)?.let { x(it.timestamp) } ?: maxOf(size.width, from)
                        // The fill shows the state entered, which is to for a change; other entry
                        // types draw nothing.
                        val state = when (entry) {
                            is StateEntry<*> -> entry.to
                            is SingleStateEntry<*> -> entry.state
                            else -> return@forEachIndexed
                        }
                        // Clipping to the stretch keeps long text from running into the next
                        // stretch.
                        clipRect(from, top, to, top + rowHeight) {
                            drawBar(from, to, state)
                            drawCentred(entry.getText(customKeys), from + pad, middle)
                        }
                    }

                    ChartType.Duration -> {
                        val durations = entries.filterIsInstance<DurationEntry<T>>()
                        // Holds the x of a begin still waiting for its end. A begin while one is
                        // open is ignored, so the bar starts at the first begin.
                        var openedAt: Float? = null
                        durations.forEachIndexed { j, entry ->
                            val at = x(entry.timestamp)
                            // An entry with both begin and end opens here and closes below at the
                            // same x, unless a bar was already open.
                            if (entry.begin != null && openedAt == null) openedAt = at
                            if (entry.end != null) {
                                // An end with no open bar is a bar from the left edge only as the
                                // key's first entry; later, it is a repeated stop.
                                (openedAt ?: if (j == 0) 0f else null)?.let { drawBar(it, at, key.key) }
                                openedAt = null
                            }
                        }
                        // A begin that never ended runs to the right edge.
                        openedAt?.let { drawBar(it, size.width, key.key) }
                        // Texts are drawn after all bars, so no bar covers them.
                        durations.forEach { drawCentred(it.getText(customKeys), x(it.timestamp) + pad, middle) }
                    }
                }
            }
        }
    }
}
