/*
 * Keys a chart row or line by a plain string value.
 */
package alexey.odintsov.charts.model

data class StringKey(override val key: String) : ChartKey
