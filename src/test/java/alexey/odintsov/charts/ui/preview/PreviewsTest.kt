/*
 * Renders each chart preview offscreen and checks that it paints the default chart background near
 * the top of the image.
 */
package alexey.odintsov.charts.ui.preview

import alexey.odintsov.charts.ui.ChartStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import model.ui.preview.PreviewPercentageChart
import kotlin.test.Test
import kotlin.test.assertTrue

class PreviewsTest {
    @Test
    fun everyPreviewDrawsAChartInTheDefaultStyle() {
        val previews: List<@Composable () -> Unit> = listOf(
            { PreviewDurationChart() }, { PreviewDurationChartCustomKeys() },
            { PreviewEventsChart() }, { PreviewEventsChartCustomKeys() },
            { PreviewMinMaxChart() },
            { PreviewSingleStateChart() }, { PreviewSingleStateChartCustomKeys() },
            { PreviewStateChart() }, { PreviewStateChartCustomKeys() },
            { PreviewPercentageChart() },
        )
        // The index names the preview in the failure message, so "preview 3" means
        // PreviewEventsChartCustomKeys.
        previews.forEachIndexed { i, preview ->
            val scene = ImageComposeScene(600, 450, Density(1f), content = preview)
            try {
                val pixels = scene.render().toComposeImageBitmap().toPixelMap()
                val background = ChartStyle.default.backgroundColor
                // One pixel in the top 600 by 200 band exactly matching the background is enough;
                // Density(1f) makes those sizes pixels.
                assertTrue((0 until 600).any { x -> (0 until 200).any { y -> pixels[x, y] == background } }, "preview $i")
            } finally {
                // Runs even when rendering or the assertion throws, so every scene is closed.
                scene.close()
            }
        }
    }
}
