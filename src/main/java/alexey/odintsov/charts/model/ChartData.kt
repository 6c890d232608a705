/*
 * Read-only view of chart series grouped by key, with labels and an emptiness check.
 */
package alexey.odintsov.charts.model

import androidx.compose.runtime.Stable

@Stable
interface ChartData<T> {
    val isEmpty: Boolean
    val keys: List<ChartKey>
    val labels: List<String>
    fun getEntries(key: ChartKey): List<ChartEntry<T>>?
}
