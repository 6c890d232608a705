/*
 * Renders Chart into pixel maps and checks colours at chosen points: one test per chart type, then
 * selection, dragging and empty data. scene wraps Chart in an ImageComposeScene with timeFrame
 * 0..2000. draw renders it once and always closes it, and fill together with near turns an
 * expected bar colour into a tolerant comparison.
 */
package alexey.odintsov.charts.ui

import alexey.odintsov.charts.model.ChartData
import alexey.odintsov.charts.model.ChartKey
import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.DurationChartData
import alexey.odintsov.charts.model.DurationEntry
import alexey.odintsov.charts.model.EventEntry
import alexey.odintsov.charts.model.EventsChartData
import alexey.odintsov.charts.model.MinMaxChartData
import alexey.odintsov.charts.model.MinMaxEntry
import alexey.odintsov.charts.model.PercentageChartData
import alexey.odintsov.charts.model.PercentageEntry
import alexey.odintsov.charts.model.SingleStateChartData
import alexey.odintsov.charts.model.SingleStateEntry
import alexey.odintsov.charts.model.StateChartData
import alexey.odintsov.charts.model.StateEntry
import alexey.odintsov.charts.model.StringKey
import alexey.odintsov.charts.model.TimeFrame
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.fillMaxSize
import kotlin.math.abs
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * Draws Chart off-screen at 400 x 200 px over the time frame 0..1000. The label column is narrower
 * than 60 px, so plot pixel x = 160 shows a time between 294 and 400, x = 300 one between 706 and
 * 750, and x = 380 one between 941 and 950.
 */
class ChartTest {
    private val style = ChartStyle.default
    private val a = StringKey("a")
    private val b = StringKey("b")

    /**
     * visible defaults to 0..1000 inside the 0..2000 timeFrame; the drag test moves it to
     * 500..1500 so both directions have room.
     */
    private fun scene(
        data: ChartData<String>,
        type: ChartType,
        selectedKey: ChartKey? = null,
        visible: TimeFrame = TimeFrame(0, 1000),
        onTimeFrameChanged: (TimeFrame) -> Unit = {},
    ) = ImageComposeScene(400, 200, Density(1f)) {
        Chart(
            modifier = Modifier.fillMaxSize(),
            style = style,
            visibleTimeFrame = visible,
            timeFrame = TimeFrame(0, 2000),
            chartData = data,
            onTimeFrameChanged = onTimeFrameChanged,
            chartType = type,
            selectedKey = selectedKey,
        )
    }

    private fun draw(data: ChartData<String>, type: ChartType, selectedKey: ChartKey? = null): PixelMap {
        val scene = scene(data, type, selectedKey)
        try {
            return scene.render().toComposeImageBitmap().toPixelMap()
        } finally {
            scene.close()
        }
    }

    /**
     * The colour a bar shows on screen: the series colour at FILL_ALPHA blended over the
     * background, as Chart draws it.
     */
    private fun fill(index: Int) = style.seriesColors[index].copy(alpha = FILL_ALPHA).compositeOver(style.backgroundColor)

    /**
     * Compares red, green and blue within 0.02 each and ignores alpha, so small rounding in
     * rendered pixels still matches.
     */
    private fun near(expected: Color, actual: Color) =
        abs(expected.red - actual.red) < 0.02f && abs(expected.green - actual.green) < 0.02f &&
            abs(expected.blue - actual.blue) < 0.02f

    private fun assertColor(expected: Color, pixels: PixelMap, x: Int, y: Int) =
        assertTrue(near(expected, pixels[x, y]), "at $x,$y: expected $expected, got ${pixels[x, y]}")

    /** The rows of column [x] drawn in [color]. */
    private fun PixelMap.rowsOf(color: Color, x: Int) = (0 until height).filter { near(color, this[x, it]) }

    @Test
    fun eventsMarkTheirTimeEvenAtTheVisibleEnd() {
        // A single key's row fills all 200 px, and the event sits exactly at the visible end,
        // which the inclusive range check still draws.
        val pixels = draw(EventsChartData<String>().apply { addEntry(a, EventEntry(1000, "Event")) }, ChartType.Events)
        // The 2 px mark is centred on the right edge, so its left half shows in the last column,
        // 399.
        assertColor(style.seriesColors[0], pixels, 399, 20)
        assertColor(style.backgroundColor, pixels, 300, 20)
        // Its text is kept inside the plot, left of the mark.
        assertTrue((360..395).any { x -> (90..110).any { y -> !near(style.backgroundColor, pixels[x, y]) } })
    }

    @Test
    fun stateFillsUntilTheNextEntryInItsToStateColour() {
        val data = StateChartData<String>().apply {
            // The labels become x, y and z, and each stretch takes its to state: y at index 1,
            // then z at index 2.
            addEntry(a, StateEntry(200, "x", "y"))
            addEntry(a, StateEntry(600, "y", "z"))
        }
        val pixels = draw(data, ChartType.State)
        // x = 160 shows a time inside 200..600, the first stretch. x = 380 is past 600, in the
        // last stretch, which runs to the right edge.
        assertColor(fill(1), pixels, 160, 50)
        assertColor(fill(2), pixels, 380, 50)
        // Bars are inset by a fifth of the 200 px row, which is 40 px, so y = 10 stays background.
        assertColor(style.backgroundColor, pixels, 160, 10)
    }

    @Test
    fun singleStateFillsUntilTheNextEntryInItsStateColour() {
        val data = SingleStateChartData<String>().apply {
            addEntry(a, SingleStateEntry(200, "x"))
            addEntry(a, SingleStateEntry(600, "y"))
        }
        val pixels = draw(data, ChartType.SingleState)
        assertColor(fill(0), pixels, 160, 50)
        assertColor(fill(1), pixels, 380, 50)
    }

    @Test
    fun durationBarsRunFromBeginToEnd() {
        // Key a begins at 200 and stops at 500 and again at 700. Key b stops at 500 first and
        // begins at 800. Two keys make 100 px rows, so y = 25 lies in a's row and y = 125 in b's.
        val data = DurationChartData<String>().apply {
            addEntry(a, DurationEntry(200, "start", null))
            addEntry(a, DurationEntry(500, null, "stop"))
            addEntry(a, DurationEntry(700, null, "stop"))
            addEntry(b, DurationEntry(500, null, "stop"))
            addEntry(b, DurationEntry(800, "start", null))
        }
        val pixels = draw(data, ChartType.Duration)
        assertColor(fill(0), pixels, 160, 25)
        // A repeated stop opens nothing.
        assertColor(style.backgroundColor, pixels, 380, 25)
        // A stop as the key's first entry starts its bar at the left edge; an open bar runs to the right one.
        assertColor(fill(1), pixels, 160, 125)
        // x = 300 is a time between 706 and 750, after b's first bar ends at 500 and before its
        // open bar starts at 800.
        assertColor(style.backgroundColor, pixels, 300, 125)
        assertColor(fill(1), pixels, 380, 125)
    }

    @Test
    fun percentageScaleRunsFromZeroToHundred() {
        val data = PercentageChartData<String>().apply {
            // Key a stays at 100 and b at 0 across the frame, each line in its key's index colour.
            addEntry(a, PercentageEntry(0, 100f))
            addEntry(a, PercentageEntry(1000, 100f))
            addEntry(b, PercentageEntry(0, 0f))
            addEntry(b, PercentageEntry(1000, 0f))
        }
        val pixels = draw(data, ChartType.Percentage)
        val top = pixels.rowsOf(style.seriesColors[0], 300)
        // lineTop is one and a half text lines down, so 100 lands near the top but not on it.
        assertTrue(top.isNotEmpty() && top.all { it in 10..40 }, "$top")
        val bottom = pixels.rowsOf(style.seriesColors[1], 300)
        assertTrue(bottom.isNotEmpty() && bottom.all { it in 180..199 }, "$bottom")
    }

    @Test
    fun minMaxScaleRunsOverTheDataAndEqualBoundsLieInTheMiddle() {
        val ranged = MinMaxChartData<String>().apply {
            addEntry(a, MinMaxEntry(0, 7f))
            addEntry(a, MinMaxEntry(1000, 7f))
        }
        // The only value is 7 and the range reaches 0, so 7 is drawn at lineTop.
        val top = draw(ranged, ChartType.MinMax).rowsOf(style.seriesColors[0], 300)
        assertTrue(top.isNotEmpty() && top.all { it in 10..40 }, "$top")

        val flat = MinMaxChartData<String>().apply {
            addEntry(a, MinMaxEntry(0, 0f))
            addEntry(a, MinMaxEntry(1000, 0f))
        }
        // All zeros make min equal max, so every point sits halfway between lineTop and
        // lineBottom.
        val middle = draw(flat, ChartType.MinMax).rowsOf(style.seriesColors[0], 300)
        assertTrue(middle.isNotEmpty() && middle.all { it in 100..115 }, "$middle")
    }

    @Test
    fun selectedKeyRowHasTheSelectedColour() {
        val data = EventsChartData<String>().apply {
            addEntry(a, EventEntry(100, "E"))
            addEntry(b, EventEntry(100, "E"))
        }
        // b is the second of two keys, so its selected band fills y 100..200 while a's row stays
        // background.
        val pixels = draw(data, ChartType.Events, selectedKey = b)
        assertColor(style.backgroundColor, pixels, 300, 50)
        assertColor(style.selectedColor, pixels, 300, 150)
    }

    @Test
    fun dragMovesTheVisibleFrameInsideTheTimeFrame() {
        val reported = mutableListOf<TimeFrame>()
        val data = EventsChartData<String>().apply { addEntry(a, EventEntry(100, "E")) }
        // The callback only records frames and visible stays 500..1500, so each move's report
        // starts again from 500 rather than adding up.
        val scene = scene(data, ChartType.Events, visible = TimeFrame(500, 1500)) { reported += it }
        fun drag(vararg xs: Float) {
            scene.sendPointerEvent(PointerEventType.Press, Offset(xs[0], 100f), type = PointerType.Touch)
            xs.drop(1).forEach { scene.sendPointerEvent(PointerEventType.Move, Offset(it, 100f), type = PointerType.Touch) }
            scene.sendPointerEvent(PointerEventType.Release, Offset(xs.last(), 100f), type = PointerType.Touch)
        }
        try {
            scene.render()
            // The last move alone, 50 px left, gives start = 500 + 50 * 1000 / plot width, which
            // falls between 625 and about 647.
            drag(300f, 250f, 200f)
            val left = reported.last()
            assertTrue(left.start in 501..1000, "$left")
            assertEquals(1000, left.end - left.start)

            reported.clear()
            // The last move, 290 px right, gives 500 - 290 * 1000 / plot width, which is below 0,
            // so start is raised to 0 and the span stays 1000.
            drag(50f, 100f, 390f)
            assertEquals(TimeFrame(0, 1000), reported.last())
        } finally {
            scene.close()
        }
    }

    @Test
    fun emptyDataShowsOnlyNoData() {
        // Empty data takes Chart's early return, which shows only a centred No data text on the
        // background.
        val pixels = draw(EventsChartData(), ChartType.Events)
        val centre = (180..220).flatMap { x -> (90..110).map { y -> pixels[x, y] } }
        assertTrue(centre.any { !near(style.backgroundColor, it) })
        assertColor(style.backgroundColor, pixels, 20, 20)
        assertColor(style.backgroundColor, pixels, 380, 180)
    }
}
