package alexey.odintsov.charts.model

/**
 * One key's change from state [from] to state [to].
 */
data class StateEntry<T>(
    override val timestamp: Long,
    val from: String,
    val to: String,
    override val data: T? = null,
) : ChartEntry<T> {
    /**
     * Each side shows as EventEntry shows its event: with {0→Idle, 1→Running}, from "0" to "1"
     * gives "Idle (0) -> Running (1)"; with no map, "0 -> 1".
     */
    override fun getText(customKeys: Map<String, String>?): String =
        listOf(from, to).joinToString(" -> ") { state ->
            customKeys?.get(state)?.let { "$it ($state)" } ?: state
        }
}
