/*
 * A key's state from a moment onward, with timeMicro serving as its timestamp and name as its
 * data; the text can name the state.
 */
package alexey.odintsov.charts.model

data class SingleStateEntry<T>(
    val timeMicro: Long,
    val state: String,
    val name: T? = null,
) : ChartEntry<T> {
    override val timestamp: Long
        get() = timeMicro
    override val data: T?
        get() = name

    /**
     * A mapped state shows as "Name (state)". An unmapped state, or no map, shows the raw state.
     */
    override fun getText(customKeys: Map<String, String>?): String =
        customKeys?.get(state)?.let { "$it ($state)" } ?: state
}
