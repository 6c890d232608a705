/*
 * Two Compose previews render the state chart from hand-built sample data. Each takes the current
 * time in microseconds as the origin, fills a StateChartData with entries under StringKey keys,
 * and passes it to Chart with a fixed two-second frame. The first shows the same data in the
 * default and dark styles with app2 selected. The second stores bare digit strings and hands Chart
 * a map from those strings to readable names.
 */
package alexey.odintsov.charts.ui.preview

import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.StateChartData
import alexey.odintsov.charts.model.StateEntry
import alexey.odintsov.charts.model.StringKey
import alexey.odintsov.charts.model.TimeFrame
import alexey.odintsov.charts.ui.Chart
import alexey.odintsov.charts.ui.ChartStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.time.Clock

@Preview
@Composable
fun PreviewStateChart() {
    // Timestamps are in microseconds.
    val now = Clock.System.now().toEpochMilliseconds() * 1000

    // These keys group the entries, and app2 is later passed as selectedKey.
    val app1 = StringKey("app1")
    val app2 = StringKey("app2")
    val service1 = StringKey("service1")

    // The entries are added in time order across keys, from 0.5 s to 1.8 s after now. All of them
    // fall inside the 2 s frame below.
    val chartData = StateChartData<String>().apply {
        // For app1, each entry's second state string equals the next entry's first: ON_CREATE to
        // ON_START, ON_START to ON_RESUME, and so on through ON_STOP at 1.6 s.
        addEntry(app1, StateEntry(now + 500_000, "ON_CREATE", "ON_START", ""))
        addEntry(app1, StateEntry(now + 700_000, "ON_START", "ON_RESUME", ""))
        addEntry(
            app2,
            StateEntry(now + 900_000, "ON_CREATE", "ON_START", "")
        )
        addEntry(app1, StateEntry(now + 1_200_000, "ON_RESUME", "ON_PAUSE", ""))
        addEntry(app2, StateEntry(now + 1_400_000, "ON_START", "ON_RESUME", ""))
        addEntry(app1, StateEntry(now + 1_600_000, "ON_PAUSE", "ON_STOP", ""))
        // service1 gets a single entry at 1.8 s, leaving 0.2 s of the frame after it.
        addEntry(
            service1,
            StateEntry(now + 1_800_000, "ON_CREATE", "ON_START", "")
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.LightGray)) {
        // The bare 4 sits among named arguments, so it compiles only while it stays in the eighth
        // parameter slot. Visible and full frames are equal and frame updates are dropped, so the
        // whole range stays shown.
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.default,
            visibleTimeFrame = TimeFrame(now, now + 2_000_000),
            timeFrame = TimeFrame(now, now + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = { _ -> },
            chartType = ChartType.State,
            4,
            selectedKey = app2,
        )

        // The spacer keeps a 4 dp strip of the light grey background between the two charts.
        Spacer(Modifier.size(4.dp))

        // This call matches the first except for the dark style and the missing positional 4, so
        // that parameter takes its default.
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.dark,
            visibleTimeFrame = TimeFrame(now, now + 2_000_000),
            timeFrame = TimeFrame(now, now + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = { _ -> },
            chartType = ChartType.State,
            selectedKey = app2,
        )
    }
}

@Preview
@Composable
fun PreviewStateChartCustomKeys() {
    // Timestamps are in microseconds.
    val now = Clock.System.now().toEpochMilliseconds() * 1000

    val app1 = StringKey("app1")

    val chartData = StateChartData<String>().apply {
        // Here the state values are digit strings that serve as keys of stateNameMapping.
        addEntry(app1, StateEntry(now + 500_000, "0", "1", ""))
        addEntry(app1, StateEntry(now + 1_500_000, "1", "2", ""))
    }

    // Only "0", "1" and "2" are mapped, which covers every state string used in the entries above.
    val stateNameMapping = mapOf("0" to "Idle", "1" to "Running", "2" to "Stopped")

    Column(modifier = Modifier.fillMaxSize().background(Color.LightGray)) {
        Chart(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            style = ChartStyle.default,
            visibleTimeFrame = TimeFrame(now, now + 2_000_000),
            timeFrame = TimeFrame(now, now + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = { _ -> },
            chartType = ChartType.State,
            customKeys = stateNameMapping,
        )
    }
}
