/*
 * Formats a float to a fixed number of decimals, optionally with grouping separators.
 */
package alexey.odintsov.charts

fun formatFloat(value: Float, decimals: Int, thousandsSeparator: Boolean): String =
    if (thousandsSeparator) "%,.${decimals}f".format(value) else "%.${decimals}f".format(value)
