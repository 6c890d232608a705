/*
 * Lists the chart kinds as plain enum constants with no extra data.
 */
package alexey.odintsov.charts.model

enum class ChartType {

    Percentage,

    MinMax,

    Events,

    State,

    SingleState,

    Duration,
}
