/*
 * Renders a design-time preview of two percentage charts stacked in a light-gray column. Both
 * charts draw one shared PercentageChartData built from fixed sample entries. Every timestamp is
 * an offset from a single clock reading, so the charted shape is the same whenever the preview
 * renders. The two charts differ only in style, default above and dark below, so both palettes can
 * be compared on identical data with app2 selected.
 */
package model.ui.preview

import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.PercentageChartData
import alexey.odintsov.charts.model.PercentageEntry
import alexey.odintsov.charts.model.StringKey
import alexey.odintsov.charts.model.TimeFrame
import alexey.odintsov.charts.ui.Chart
import alexey.odintsov.charts.ui.ChartStyle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlin.time.Clock

/**
 * The suppression covers the length that the repeated addEntry calls below give this function.
 */
@Suppress("detekt:LongMethod")
@Preview
@Composable
fun PreviewPercentageChart() {
    val second = 1000L
    // This is epoch milliseconds scaled by 1000. All entries and both time frames start from this
    // one base, so only the offsets decide where points fall.
    val currentTime = Clock.System.now().toEpochMilliseconds() * 1000L
    val app1 = StringKey("app1")
    val app2 = StringKey("app2")
    val service1 = StringKey("service1")
    val data =
        PercentageChartData<String>().apply {
            // app1 rises 0, 20, 30, dips to 4, then climbs to 40 and 100, at 100 to 600 times
            // second.
            addEntry(
                app1,
                PercentageEntry(timestamp = currentTime + 100 * second, 0f, "")
            )
            addEntry(
                app1,
                PercentageEntry(timestamp = currentTime + 200 * second, 20f, "")
            )
            addEntry(
                app1,
                PercentageEntry(timestamp = currentTime + 300 * second, 30f, "")
            )
            addEntry(
                app1,
                PercentageEntry(timestamp = currentTime + 400 * second, 4f, "")
            )
            addEntry(
                app1,
                PercentageEntry(timestamp = currentTime + 500 * second, 40f, "")
            )
            addEntry(
                app1,
                PercentageEntry(timestamp = currentTime + 600 * second, 100f, "")
            )
            // app2 has only two points, at 1500 and 1750, and service1 has one at 800, so series
            // of different lengths share the chart.
            addEntry(
                app2,
                PercentageEntry(timestamp = currentTime + 1500 * second, 50f, "")
            )
            addEntry(
                app2,
                PercentageEntry(timestamp = currentTime + 1750 * second, 100f, "")
            )
            addEntry(
                service1,
                PercentageEntry(timestamp = currentTime + 800 * second, 20f, "")
            )
        }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.LightGray)
    ) {
        // Both frames span offsets 0 to 2000, so all nine entries lie inside the visible window,
        // the latest being at 1750.
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.default,
            timeFrame = TimeFrame(currentTime, currentTime + 2000 * second),
            visibleTimeFrame = TimeFrame(currentTime, currentTime + 2000 * second),
            chartData = data,
            onTimeFrameChanged = {
                // to handle gestures
            },
            chartType = ChartType.Percentage,
            selectedKey = app2
        )
        Spacer(modifier = Modifier.size(4.dp))
        // It uses the same data, frames and selection as the chart above, and only the style
        // differs.
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.dark,
            timeFrame = TimeFrame(currentTime, currentTime + 2000 * second),
            visibleTimeFrame = TimeFrame(currentTime, currentTime + 2000 * second),
            chartData = data,
            onTimeFrameChanged = {
                // to handle gestures
            },
            chartType = ChartType.Percentage,
            selectedKey = app2,
        )
    }
}
