/*
 * Holds Percentage chart entries by key. addEntry appends to a key's list, creating the list on
 * first use, while the chart reads the keys and a copy of each list.
 */
package alexey.odintsov.charts.model

import androidx.compose.runtime.mutableStateMapOf

/**
 * Labels are always empty, and there is no min or max: the percentage scale is always 0 to 100.
 * Equality covers entriesMap only.
 */
data class PercentageChartData<T>(
    private val entriesMap: MutableMap<ChartKey, MutableList<PercentageEntry<T>>> = mutableStateMapOf()
) : ChartData<T> {
    override val isEmpty: Boolean
        get() = entriesMap.isEmpty()
    override val keys: List<ChartKey>
        get() = entriesMap.keys.toList()

    /**
     * Returns a copy, so callers cannot add to the stored list.
     */
    override fun getEntries(key: ChartKey) = entriesMap[key]?.toList() ?: emptyList()

    override val labels: List<String>
        get() = emptyList()

    /**
     * Entries keep call order within a key. A list is only stored once it holds an entry, so no
     * key added through addEntry has an empty list.
     */
    fun addEntry(key: ChartKey, value: PercentageEntry<T>) {
        val entries = entriesMap[key] ?: mutableListOf()
        entries.add(value)
        entriesMap[key] = entries
    }
}
