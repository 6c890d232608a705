/*
 * Builds two Compose previews that draw one hand-made state timeline in SingleState charts, one
 * chart with the default ChartStyle and one with the dark ChartStyle. Each preview takes the
 * current time once, converts it to microseconds, and fills a SingleStateChartData with seven
 * entries spread over three StringKeys at fixed offsets from that instant. The data object is
 * filled before the Column is laid out and is then shared by both Chart calls. Inside one preview,
 * the two charts differ only in style and in which optional arguments are passed. The second
 * preview repeats the same timeline with numeric state codes and a map from code to label.
 */
package alexey.odintsov.charts.ui.preview

import alexey.odintsov.charts.model.ChartType
import alexey.odintsov.charts.model.SingleStateChartData
import alexey.odintsov.charts.model.SingleStateEntry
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
fun PreviewSingleStateChart() {
    // Epoch milliseconds times 1000 give microseconds, the unit of timeMicro and of every offset
    // below, so 500_000L is half a second after this instant.
    val timeStamp = Clock.System.now().toEpochMilliseconds() * 1000
    val fullChartHeight = 200.dp
    // One modifier is shared by both charts of this preview: full width and a fixed 200 dp height.
    val fullDpSize = Modifier
        .fillMaxWidth()
        .height(fullChartHeight)

    val keyApp1 = StringKey("app1")
    val keyApp2 = StringKey("app2")
    val keyService1 = StringKey("service1")

    // Entries are added in increasing time order across all keys: app1 gets four, app2 gets two
    // and service1 gets one.
    val chartData = SingleStateChartData<String>()
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 500_000L,
            state = "ON_CREATE",
            name = "",
        ),
        key = keyApp1
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 700_000L,
            state = "ON_START",
            name = "",
        ),
        key = keyApp1
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 900_000L,
            state = "ON_CREATE",
            name = "",
        ),
        key = keyApp2
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_200_000L,
            state = "ON_RESUME",
            name = "",
        ),
        key = keyApp1
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_400_000L,
            state = "ON_START",
            name = "",
        ),
        key = keyApp2
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_600_000L,
            state = "ON_PAUSE",
            name = "",
        ),
        key = keyApp1
    )
    // At 1.8 s this is the last entry and the only one for keyService1, and it still falls inside
    // the 2 s frame used below.
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_800_000L,
            state = "ON_CREATE",
            name = "",
        ),
        key = keyService1
    )

    // The light gray background sits behind both charts, and the 4 dp Spacer separates them.
    Column(
        modifier = Modifier
                .fillMaxSize()
                .background(Color.LightGray)
    ) {

        // visibleTimeFrame and timeFrame are both the same 2_000_000 µs (2 s) window starting at
        // timeStamp, which contains all seven entries. They are built from constants, and
        // onTimeFrameChanged is an empty lambda. keyApp2 is passed as selectedKey.
        Chart(
            modifier = fullDpSize,
            style = ChartStyle.default,
            visibleTimeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            timeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = {},
            chartType = ChartType.SingleState,
            labelLength = 4,
            selectedKey = keyApp2,
        )

        Spacer(modifier = Modifier.size(4.dp))

        // This call uses the same data, frames and selectedKey as above, but with ChartStyle.dark
        // and no labelLength, so Chart's default for that argument applies.
        Chart(
            modifier = fullDpSize,
            style = ChartStyle.dark,
            visibleTimeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            timeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = {},
            chartType = ChartType.SingleState,
            selectedKey = keyApp2,
        )
    }
}

@Preview
@Composable
fun PreviewSingleStateChartCustomKeys() {
    // This is the same microsecond base as in the first preview, computed again because each
    // preview function builds its own data.
    val timeStamp = Clock.System.now().toEpochMilliseconds() * 1000
    val fullChartHeight = 200.dp
    val fullDpSize = Modifier
        .fillMaxWidth()
        .height(fullChartHeight)

    val keyApp1 = StringKey("app1")
    val keyApp2 = StringKey("app2")
    val keyService1 = StringKey("service1")

    // The times and keys match the first preview, but the states are numeric strings instead of
    // lifecycle names.
    val chartData = SingleStateChartData<String>()
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 500_000L,
            state = "0",
            name = "",
        ),
        key = keyApp1
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 700_000L,
            state = "1",
            name = "",
        ),
        key = keyApp1
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 900_000L,
            state = "0",
            name = "",
        ),
        key = keyApp2
    )
    // State "2" has no entry in customMap below, while "0" and "1" do.
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_200_000L,
            state = "2",
            name = "",
        ),
        key = keyApp1
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_400_000L,
            state = "1",
            name = "",
        ),
        key = keyApp2
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_600_000L,
            state = "2",
            name = "",
        ),
        key = keyApp1
    )
    chartData.addEntry(
        entry = SingleStateEntry(
            timeMicro = timeStamp + 1_800_000L,
            state = "1",
            name = "",
        ),
        key = keyService1
    )

    Column(
        modifier = Modifier
                .fillMaxSize()
                .background(Color.LightGray)
    ) {

        // Maps the state codes "0" and "1" to display labels. It is passed only to the first chart
        // of this preview.
        val customMap = mapOf(
            "0" to "Connecting",
            "1" to "Connected"
        )
        Chart(
            modifier = fullDpSize,
            style = ChartStyle.default,
            visibleTimeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            timeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = {},
            chartType = ChartType.SingleState,
            labelLength = 4,
            selectedKey = keyApp2,
            customKeys = customMap,
        )

        Spacer(modifier = Modifier.size(4.dp))

        // This chart gets no customKeys, so it shows the same numeric codes without
        // customMap.
        Chart(
            modifier = fullDpSize,
            style = ChartStyle.dark,
            visibleTimeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            timeFrame = TimeFrame(timeStamp, timeStamp + 2_000_000),
            chartData = chartData,
            onTimeFrameChanged = {},
            chartType = ChartType.SingleState,
            selectedKey = keyApp2,
        )
    }
}
