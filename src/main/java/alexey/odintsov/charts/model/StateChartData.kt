/*
 * Collects state changes by key and records both sides of each change as labels, so the chart can
 * colour any state it fills by one shared index.
 */
package alexey.odintsov.charts.model

import androidx.compose.runtime.mutableStateMapOf

/**
 * Labels are distinct states, from and to, across all keys, in first-seen order. Equality covers
 * entriesMap only.
 */
data class StateChartData<T>(
    private val entriesMap: MutableMap<ChartKey, MutableList<StateEntry<T>>> = mutableStateMapOf()
) : ChartData<T> {
    override val isEmpty: Boolean
        get() = entriesMap.isEmpty()
    override val keys: List<ChartKey>
        get() = entriesMap.keys.toList()

    /**
     * Returns a copy, so callers cannot add to the stored list.
     */
    override fun getEntries(key: ChartKey) = entriesMap[key]?.toList() ?: emptyList()

    private val _labels = mutableListOf<String>()
    override val labels: List<String>
        get() = _labels

    fun addEntry(key: ChartKey, value: StateEntry<T>) {
        // from is checked before to, so StateEntry(1, "on", "off") adds on and then off, and a
        // change whose two sides are equal adds one label.
        if (!_labels.contains(value.from)) _labels.add(value.from)
        if (!_labels.contains(value.to)) _labels.add(value.to)
        val entries = entriesMap[key] ?: mutableListOf()
        entries.add(value)
        entriesMap[key] = entries
    }
}
