/*
 * Stores numeric entries per series key and tracks running extremes across all keys as entries are
 * added.
 */
package alexey.odintsov.charts.model

import androidx.compose.runtime.mutableStateMapOf

/**
 * Labels are always empty.
 */
data class MinMaxChartData<T>(
    private val entriesMap: MutableMap<ChartKey, MutableList<MinMaxEntry<T>>> = mutableStateMapOf()
) : ChartData<T> {

    override val isEmpty: Boolean
        get() = entriesMap.isEmpty()

    override val keys: List<ChartKey>
        get() = entriesMap.keys.toList()

    override fun getEntries(key: ChartKey) = entriesMap[key]?.toList() ?: emptyList()
    override val labels: List<String>
        get() = emptyList()

    /**
     * Both bounds start at 0, so the tracked range always includes zero. Adding only 5 and 8
     * leaves minValue 0 and maxValue 8.
     */
    var minValue: Float = 0f
        private set

    var maxValue: Float = 0f
        private set

    fun addEntry(key: ChartKey, value: MinMaxEntry<T>) {
        if (value.value > maxValue) maxValue = value.value
        if (value.value < minValue) minValue = value.value
        val entries = entriesMap[key] ?: mutableListOf()
        entries.add(value)
        entriesMap[key] = entries
    }
}
