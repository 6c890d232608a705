/*
 * Colour sets for Chart, with two ready-made ones kept in the companion.
 */
package alexey.odintsov.charts.ui

import androidx.compose.ui.graphics.Color

/**
 * The colours that Chart uses. A thing's colour is picked from [seriesColors] by its index, modulo
 * the list's size; Chart fills bars and stretches with it at part alpha, so text stays readable on
 * them.
 */
data class ChartStyle(
    val backgroundColor: Color,
    val textColor: Color,
    val selectedColor: Color,
    val seriesColors: List<Color>,
) {
    companion object {
        /**
         * There are six series colours, so with seven labels the seventh shares the first one's
         * colour.
         */
        val default = ChartStyle(
            backgroundColor = Color(0xFFFFFFFF),
            textColor = Color(0xFF212121),
            selectedColor = Color(0xFFE0E0E0),
            seriesColors = listOf(
                Color(0xFF1976D2),
                Color(0xFFD32F2F),
                Color(0xFF388E3C),
                Color(0xFFF57C00),
                Color(0xFF7B1FA2),
                Color(0xFF00796B),
            ),
        )

        /**
         * Same layout as default, with its own colours; like any data class value, it can be
         * varied with copy.
         */
        val dark = ChartStyle(
            backgroundColor = Color(0xFF121212),
            textColor = Color(0xFFEEEEEE),
            selectedColor = Color(0xFF383838),
            seriesColors = listOf(
                Color(0xFF42A5F5),
                Color(0xFFEF5350),
                Color(0xFF66BB6A),
                Color(0xFFFFA726),
                Color(0xFFAB47BC),
                Color(0xFF26A69A),
            ),
        )
    }
}
