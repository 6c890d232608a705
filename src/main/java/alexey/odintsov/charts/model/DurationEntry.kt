/*
 * A timestamped span between two optional state names, rendered as text joined by an arrow.
 */
package alexey.odintsov.charts.model

data class DurationEntry<T>(
    override val timestamp: Long,
    val begin: String?,
    val end: String?,
    override val data: T? = null,
) : ChartEntry<T> {

    override fun getText(customKeys: Map<String, String>?): String {

        // For example, customKeys {a=Alpha} with begin a and end b gives "Alpha (a) -> b". An
        // unmapped name falls back to the raw name, and null ends are dropped.
        val beginText = begin.let { if (customKeys != null) customKeys[it] else it }
            ?.let { if (customKeys != null) "$it ($begin)" else begin }
            ?: begin

        val endText = end.let { if (customKeys != null) customKeys[it] else it }
            ?.let { if (customKeys != null) "$it ($end)" else end }
            ?: end

        return listOfNotNull(beginText, endText).joinToString(" -> ")
    }
}
