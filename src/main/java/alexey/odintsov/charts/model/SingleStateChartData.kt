/*
 * Collects SingleState entries by key and records each new state as a label while adding, so the
 * chart can colour every state by its label index.
 */
package alexey.odintsov.charts.model

import androidx.compose.runtime.mutableStateMapOf

/**
 * Labels are distinct states across all keys, in first-seen order. Equality covers entriesMap
 * only.
 */
data class SingleStateChartData<T>(
    private val entriesMap: MutableMap<ChartKey, MutableList<SingleStateEntry<T>>> = mutableStateMapOf()
) : ChartData<T> {
    override val isEmpty: Boolean
        get() = entriesMap.isEmpty()
    override val keys: List<ChartKey>
        get() = entriesMap.keys.toList()

    /**
     * Returns a copy, so callers cannot add to the stored list.
     */
    override fun getEntries(key: ChartKey) = entriesMap[key]?.toList() ?: emptyList()

    /**
     * One list serves all keys and is only ever appended to, so a state's index, and with it its
     * colour, never changes once seen.
     */
    private val _labels = mutableListOf<String>()
    override val labels: List<String>
        get() = _labels

    fun addEntry(key: ChartKey, entry: SingleStateEntry<T>) {
        if (!_labels.contains(entry.state)) _labels.add(entry.state)
        val entries = entriesMap[key] ?: mutableListOf()
        entries.add(entry)
        entriesMap[key] = entries
    }
}
