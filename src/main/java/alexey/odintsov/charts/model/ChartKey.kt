/*
 * Identifies a chart series; its string also serves as a label.
 */
package alexey.odintsov.charts.model

interface ChartKey {
    val key: String
}
