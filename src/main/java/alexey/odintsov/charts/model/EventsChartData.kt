/*
 * Groups event entries per series key in a Compose state map by default. Unlike the duration
 * model, labels collect distinct event names across all keys, in first-seen order.
 */
package alexey.odintsov.charts.model

import androidx.compose.runtime.mutableStateMapOf

data  class EventsChartData<T>(
    private val entriesMap: MutableMap<ChartKey, MutableList<EventEntry<T>>> = mutableStateMapOf()
) : ChartData<T> {
    override val isEmpty: Boolean
        get() = entriesMap.isEmpty()
    override val keys: List<ChartKey>
        get() = entriesMap.keys.toList()

    /**
     * Returns a copy of the stored list; an unknown key yields an empty list.
     */
    override fun getEntries(key: ChartKey) = entriesMap[key]?.toList() ?: emptyList()

    private val _labels = mutableListOf<String>()
    override val labels: List<String>
        get() = _labels


    fun addEntry(key: ChartKey, value: EventEntry<T>) {
        if (!_labels.contains(value.event)) _labels.add(value.event)
        val entries = entriesMap[key] ?: mutableListOf()
        entries.add(value)
        entriesMap[key] = entries
    }
}
