/*
 * Builds two Compose previews of Chart in duration mode from hand-made DurationChartData. Each
 * preview reads the current clock once, multiplies the epoch milliseconds by 1000, and places
 * entries at fixed offsets inside a window of 2_000_000 on that scale. The first stacks a
 * default-styled and a dark-styled chart over the same data with app2 selected. The second draws
 * one start/stop pair with customKeys.
 */
package alexey.odintsov.charts.ui.preview

import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.DurationChartData
import alexey.odintsov.charts.model.DurationEntry
import alexey.odintsov.charts.model.StringKey
import alexey.odintsov.charts.model.TimeFrame
import alexey.odintsov.charts.ui.Chart
import alexey.odintsov.charts.ui.ChartStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.collections.mapOf
import kotlin.time.Clock

@Preview
@Composable
fun PreviewDurationChart() {
    // Scaling milliseconds by 1000 puts now on the same scale as the offsets below, so the
    // 2_000_000 window spans 2,000 ms of wall time.
    val now = Clock.System.now().toEpochMilliseconds() * 1000
    val app1 = StringKey("app1")
    val app2 = StringKey("app2")
    val app3 = StringKey("app3")
    val chartData = DurationChartData<String>().apply {
        // The entries cover several shapes: app1 has a "start" and then two "stop" entries, app2
        // has only a "start", and app3 has only a "stop".
        addEntry(app1, DurationEntry(now + 500_000, "start", null, ""))
        addEntry(app1, DurationEntry(now + 900_000, null, "stop", ""))
        addEntry(app1, DurationEntry(now + 1_000_000, null, "stop", ""))
        addEntry(app2, DurationEntry(now + 1_200_000, "start", null, ""))
        addEntry(app3, DurationEntry(now + 900_000, null, "stop", ""))
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.LightGray)
    ) {
        // Both time frames are the same window, and onTimeFrameChanged does nothing, so the
        // preview stays fixed. The unnamed 4 binds to whatever parameter follows chartType in
        // Chart's signature. Kotlin allows this only because every earlier argument sits in its
        // own position.
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.default,
            visibleTimeFrame = TimeFrame(now, now + 2_000_000),
            timeFrame = TimeFrame(now, now + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = {},
            chartType = ChartType.Duration,
            4,
            selectedKey = app2
        )
        Spacer(Modifier.size(4.dp))
        // This chart matches the first except for the dark style and the missing positional 4.
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.dark,
            visibleTimeFrame = TimeFrame(now, now + 2_000_000),
            timeFrame = TimeFrame(now, now + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = {},
            chartType = ChartType.Duration,
            selectedKey = app2
        )
    }
}

@Preview
@Composable
fun PreviewDurationChartCustomKeys() {
    val now = Clock.System.now().toEpochMilliseconds() * 1000
    val app1 = StringKey("app1")
    val chartData = DurationChartData<String>().apply {
        addEntry(app1, DurationEntry(now + 500_000, "start", null, ""))
        addEntry(app1, DurationEntry(now + 1_500_000, null, "stop", ""))
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.LightGray)
    ) {
        // customKeys maps the key name "app1" and the entry strings "start" and "stop" to other
        // text, with each pair taken literally from the data above.
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.default,
            visibleTimeFrame = TimeFrame(now, now + 2_000_000),
            timeFrame = TimeFrame(now, now + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = {},
            chartType = ChartType.Duration,
            customKeys = mapOf(
                "app1" to "Primary Application",
                "start" to "Initiated",
                "stop" to "Terminated"
            )
        )
    }
}
