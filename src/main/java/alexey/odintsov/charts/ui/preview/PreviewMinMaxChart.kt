/*
 * Builds a Compose preview that fills one MinMaxChartData with three keyed series at fixed offsets
 * from the current time and draws it twice in a column. The first chart uses the default style and
 * the second the dark style. Both charts read the same data object, time frames and selected key,
 * so they differ only in style and in the scaleDecimals argument.
 */
package alexey.odintsov.charts.ui.preview

import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.MinMaxChartData
import alexey.odintsov.charts.model.MinMaxEntry
import alexey.odintsov.charts.model.StringKey
import alexey.odintsov.charts.model.TimeFrame
import alexey.odintsov.charts.ui.Chart
import alexey.odintsov.charts.ui.ChartStyle

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlin.time.Clock

@Preview
@Composable
fun PreviewMinMaxChart() {
    // Epoch milliseconds times 1000 gives microseconds, so every offset below is in microseconds:
    // 100000 is 0.1 s, and the frame end at now + 2000000 is 2 s after now.
    val now = Clock.System.now().toEpochMilliseconds() * 1000
    val app1 = StringKey("app1")
    val app2 = StringKey("app2")
    val service1 = StringKey("service1")

    // One shared container, where each addEntry call attaches a MinMaxEntry to the series of the
    // given key.
    val chartData = MinMaxChartData<String>()

    // app1 gets eleven points spaced 100000 apart, from now + 100000 to now + 1100000, with values
    // rising from 0 to a peak of 800 and falling back to 200.
    chartData.addEntry(app1, MinMaxEntry(now + 100000, 0f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 200000, 100f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 300000, 200f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 400000, 300f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 500000, 400f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 600000, 340f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 700000, 600f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 800000, 300f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 900000, 800f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 1000000, 400f, ""))
    chartData.addEntry(app1, MinMaxEntry(now + 1100000, 200f, ""))

    // app2 starts after app1's last point at now + 1100000, and service1 has a single point at now
    // + 800000, so the three series only partly overlap inside the frame.
    chartData.addEntry(app2, MinMaxEntry(now + 1500000, 500f, ""))
    chartData.addEntry(app2, MinMaxEntry(now + 1750000, 1000f, ""))

    chartData.addEntry(service1, MinMaxEntry(now + 800000, 200f, ""))

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.LightGray),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // The visible frame equals the full frame, so the whole two-second range is shown, and the
        // handler drops changes, so the frame stays fixed.
        Chart(
            modifier = Modifier
                .fillMaxWidth().height(200.dp),
            style = ChartStyle.default,
            visibleTimeFrame = TimeFrame(now, now + 2000000),
            timeFrame = TimeFrame(now, now + 2000000),
            chartData = chartData,
            onTimeFrameChanged = { _ -> },
            chartType = ChartType.MinMax,
            selectedKey = app2,
            itemName = " Mb",
            scaleDecimals = 4
        )

        // Puts a 4 dp gap between the two 200 dp charts.
        Spacer(modifier = Modifier.size(4.dp))

        // Omits scaleDecimals, so this chart uses whatever default Chart declares for it.
        Chart(
            modifier = Modifier
                .fillMaxWidth().height(200.dp),
            style = ChartStyle.dark,
            visibleTimeFrame = TimeFrame(now, now + 2000000),
            timeFrame = TimeFrame(now, now + 2000000),
            chartData = chartData,
            onTimeFrameChanged = { _ -> },
            chartType = ChartType.MinMax,
            selectedKey = app2,
            itemName = " Mb"
        )

    }
}
