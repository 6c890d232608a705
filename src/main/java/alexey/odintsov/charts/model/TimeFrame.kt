package alexey.odintsov.charts.model

/**
 * Start and end in microseconds, like every timestamp.
 */
data class TimeFrame(val start: Long, val end: Long)
