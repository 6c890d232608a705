/*
 * Builds Compose previews of event charts: each preview fills EventsChartData with timestamped,
 * named entries under a few StringKey values and hands it to Chart with ChartType.Events. The
 * first preview stacks three charts (four events over three keys, two keys, one key) in default
 * and dark styles. The second maps the event names to display labels through customKeys. Every
 * chart gets the same two-second window starting at now, and data is rebuilt each time a preview
 * function runs.
 */
package alexey.odintsov.charts.ui.preview

import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.EventEntry
import alexey.odintsov.charts.model.EventsChartData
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
fun PreviewEventsChart() {
    // Epoch milliseconds times 1000 gives microseconds, so every offset below is in microseconds:
    // 500_000 is half a second after now and 2_000_000 is two seconds.
    val now = Clock.System.now().toEpochMilliseconds() * 1000L

    // The keys group entries, and one key can hold several events; app2Key gets two below.
    val app1Key = StringKey("app1")
    val app2Key = StringKey("app2")
    val serviceKey = StringKey("service1")

    // All keys
    val eventsChartData = EventsChartData<String>()
    // Events fall at 0.5, 1.0, 1.5 and 2.0 seconds; the last one lies exactly on the window's end,
    // now + 2_000_000.
    eventsChartData.addEntry(app1Key, EventEntry(now + 500_000L, "Crash", ""))
    eventsChartData.addEntry(app2Key, EventEntry(now + 1_000_000L, "ANR", ""))
    eventsChartData.addEntry(app2Key, EventEntry(now + 1_500_000L, "Crash", ""))
    eventsChartData.addEntry(serviceKey, EventEntry(now + 2_000_000L, "WTF", ""))

    // Only app1
    val eventChartData2 = EventsChartData<String>()
    // The case of one key holding one event.
    eventChartData2.addEntry(app1Key, EventEntry(now + 500_000L, "Crash", ""))

    // Two keys
    val twoServicesChartData = EventsChartData<String>()
    // Two keys with one event each, at 0.5 and 1.5 seconds, leaving the last half second empty.
    twoServicesChartData.addEntry(app1Key, EventEntry(now + 500_000L, "Crash", ""))
    twoServicesChartData.addEntry(app2Key, EventEntry(now + 1_500_000L, "WTF", ""))

    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.LightGray)) {
        // timeFrame and visibleTimeFrame are equal, so the visible range is the full two seconds.
        // The onTimeFrameChanged lambda is empty, so any range change the chart reports is
        // dropped.
        Chart(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            style = ChartStyle.default,
            timeFrame = TimeFrame(now, now + 2_000_000L),
            visibleTimeFrame = TimeFrame(now, now + 2_000_000L),
            chartData = eventsChartData,
            onTimeFrameChanged = {},
            chartType = ChartType.Events,
            selectedKey = null,
        )
        // A 4 dp gap keeps the stacked charts apart against the light gray background.
        Spacer(modifier = Modifier.size(4.dp))
        // Same window as the first chart, but with the dark style and the two-key data.
        Chart(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            style = ChartStyle.dark,
            timeFrame = TimeFrame(now, now + 2_000_000L),
            visibleTimeFrame = TimeFrame(now, now + 2_000_000L),
            chartData = twoServicesChartData,
            onTimeFrameChanged = {},
            chartType = ChartType.Events,
            selectedKey = null,
        )
        Spacer(modifier = Modifier.size(4.dp))
        // The dark style again, now with the single-event data.
        Chart(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            style = ChartStyle.dark,
            timeFrame = TimeFrame(now, now + 2_000_000L),
            visibleTimeFrame = TimeFrame(now, now + 2_000_000L),
            chartData = eventChartData2,
            onTimeFrameChanged = {},
            chartType = ChartType.Events,
            selectedKey = null,
        )
    }
}

@Preview
@Composable
fun PreviewEventsChartCustomKeys() {
    // Same microsecond base as the first preview.
    val now = Clock.System.now().toEpochMilliseconds() * 1000L

    val app1Key = StringKey("app1")
    val app2Key = StringKey("app2")

    // Each event name here, "Crash" and "ANR", has a matching label in customKeys.
    val eventsChartData = EventsChartData<String>()
    eventsChartData.addEntry(app1Key, EventEntry(now + 500_000L, "Crash", ""))
    eventsChartData.addEntry(app2Key, EventEntry(now + 1_000_000L, "ANR", ""))

    // Unlike the first preview, selectedKey is not passed here, so Chart's default for that
    // parameter applies.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.LightGray)) {
        // The keys of customKeys are the event names given to EventEntry ("Crash", "ANR"), not
        // the StringKey values.
        Chart(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            style = ChartStyle.default,
            timeFrame = TimeFrame(now, now + 2_000_000L),
            visibleTimeFrame = TimeFrame(now, now + 2_000_000L),
            chartData = eventsChartData,
            onTimeFrameChanged = {},
            chartType = ChartType.Events,
            customKeys = mapOf(
                "Crash" to "Fatal Error",
                "ANR" to "App Not Responding"
            ),
        )
    }
}
