/*
 * One timestamped chart point with an optional payload and display text.
 */
package alexey.odintsov.charts.model

interface ChartEntry<T> {
    val timestamp: Long
    val data: T?

    fun getText(customKeys: Map<String, String>? = null) : String
}
