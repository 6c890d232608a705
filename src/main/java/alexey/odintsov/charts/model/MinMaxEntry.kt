/*
 * One timestamped number for a MinMax chart, with optional data; its text is that number to two
 * decimals.
 */
package alexey.odintsov.charts.model

import alexey.odintsov.charts.formatFloat

data class MinMaxEntry<T>(
    override val timestamp: Long,
    val value: Float,
    override val data: T? = null,
) : ChartEntry<T> {
    /**
     * The value with 2 decimals; customKeys do not apply to numbers.
     */
    override fun getText(customKeys: Map<String, String>?): String = formatFloat(value, 2, false)
}
