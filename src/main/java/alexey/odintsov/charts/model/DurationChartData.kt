/*
 * Collects duration entries per series key in a Compose snapshot state map by default, so reads
 * during composition can observe changes. Labels record each series key string once, in
 * first-added order.
 */
package alexey.odintsov.charts.model

import androidx.compose.runtime.mutableStateMapOf

data class DurationChartData<T>(
    private val entriesMap: MutableMap<ChartKey, MutableList<DurationEntry<T>>> = mutableStateMapOf()
) : ChartData<T> {

    override val isEmpty: Boolean
        get() = entriesMap.isEmpty()

    override val keys: List<ChartKey>
        get() = entriesMap.keys.toList()

    /**
     * Returns a copy so callers cannot mutate the stored list; an unknown key yields an empty
     * list, never null.
     */
    override fun getEntries(key: ChartKey) = entriesMap[key]?.toList() ?: emptyList()

    private val _labels = mutableListOf<String>()
    override val labels: List<String>
        get() = _labels

    fun addEntry(key: ChartKey, value: DurationEntry<T>) {
        if (!_labels.contains(key.key)) _labels.add(key.key)
        val entries = entriesMap[key] ?: mutableListOf()
        entries.add(value)
        entriesMap[key] = entries
    }
}
