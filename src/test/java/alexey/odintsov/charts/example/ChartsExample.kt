/*
 * Opens one desktop Compose window that stacks the library's chart previews one under another, so
 * they can be looked over together.
 */
package alexey.odintsov.charts.example

import alexey.odintsov.charts.ui.preview.PreviewDurationChart
import alexey.odintsov.charts.ui.preview.PreviewDurationChartCustomKeys
import alexey.odintsov.charts.ui.preview.PreviewEventsChart
import alexey.odintsov.charts.ui.preview.PreviewEventsChartCustomKeys
import alexey.odintsov.charts.ui.preview.PreviewMinMaxChart
import alexey.odintsov.charts.ui.preview.PreviewSingleStateChart
import alexey.odintsov.charts.ui.preview.PreviewSingleStateChartCustomKeys
import alexey.odintsov.charts.ui.preview.PreviewStateChart
import alexey.odintsov.charts.ui.preview.PreviewStateChartCustomKeys
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import model.ui.preview.PreviewPercentageChart

/**
 * Shows every @Preview of the library, file by file, in one scrolling window.
 */
fun main() = application {
    // Closing the window ends the whole application, since onCloseRequest calls exitApplication.
    Window(onCloseRequest = ::exitApplication, title = "Charts") {
        // Previews appear in the order they are called below, and the vertical scroll reaches
        // those past the window's height.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Each preview is called with no arguments, so whatever it shows is built inside it;
            // adding one here needs only its import and a call.
            PreviewDurationChart()
            PreviewDurationChartCustomKeys()
            PreviewEventsChart()
            PreviewEventsChartCustomKeys()
            PreviewMinMaxChart()
            PreviewSingleStateChart()
            PreviewSingleStateChartCustomKeys()
            PreviewStateChart()
            PreviewStateChartCustomKeys()
            PreviewPercentageChart()
        }
    }
}
