/*
 * A timestamped named event; its text shows the custom name with the raw event name in
 * parentheses.
 */
package alexey.odintsov.charts.model

data class EventEntry<T>(
    override val timestamp: Long,
    val event: String,
    override val data: T? = null,
) : ChartEntry<T> {
    override fun getText(customKeys: Map<String, String>?): String =
        customKeys?.get(event)?.let { "$it ($event)" } ?: event
}
