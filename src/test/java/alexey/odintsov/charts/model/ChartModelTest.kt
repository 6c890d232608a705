/*
 * Checks the data models and entry text without drawing: label order, copies from getEntries, the
 * MinMax range, custom-key text and number formatting.
 */
package alexey.odintsov.charts.model

import alexey.odintsov.charts.formatFloat
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ChartModelTest {
    private val a = StringKey("a")
    private val b = StringKey("b")

    @Test
    fun labelsKeepFirstSeenOrderWithoutRepeats() {
        // Crash comes again under key b, yet labels keep it once, at its first place, and labels
        // span both keys.
        val events = EventsChartData<String>().apply {
            addEntry(a, EventEntry(1, "Crash"))
            addEntry(b, EventEntry(2, "ANR"))
            addEntry(b, EventEntry(3, "Crash"))
        }
        assertEquals(listOf("Crash", "ANR"), events.labels)

        // Each change adds from and then to, so the first entry gives on and off, and the second
        // adds only idle.
        val states = StateChartData<String>().apply {
            addEntry(a, StateEntry(1, "on", "off"))
            addEntry(b, StateEntry(2, "idle", "on"))
        }
        assertEquals(listOf("on", "off", "idle"), states.labels)

        val singleStates = SingleStateChartData<String>().apply {
            addEntry(a, SingleStateEntry(1, "on"))
            addEntry(b, SingleStateEntry(2, "off"))
            addEntry(a, SingleStateEntry(3, "on"))
        }
        assertEquals(listOf("on", "off"), singleStates.labels)
        assertEquals(listOf(a, b), singleStates.keys)
    }

    @Test
    fun getEntriesGivesACopyAndNothingForAnUnknownKey() {
        val data = PercentageChartData<String>().apply { addEntry(a, PercentageEntry(1, 50f)) }
        // Taken before the second add, this copy must keep one entry while the stored list grows
        // to two.
        val entries = data.getEntries(a)
        data.addEntry(a, PercentageEntry(2, 60f))
        assertEquals(1, entries.size)
        assertEquals(2, data.getEntries(a).size)
        assertTrue(data.getEntries(b).isEmpty())
    }

    @Test
    fun minMaxRangeAlwaysIncludesZero() {
        // Only positive values go in, yet minValue comes out as 0, which pins that the range
        // always reaches zero.
        val data = MinMaxChartData<String>().apply {
            addEntry(a, MinMaxEntry(1, 3f))
            addEntry(a, MinMaxEntry(2, 7f))
        }
        assertEquals(0f to 7f, data.minValue to data.maxValue)
        // A negative value under another key lowers minValue, so the range covers all keys.
        data.addEntry(b, MinMaxEntry(3, -2f))
        assertEquals(-2f to 7f, data.minValue to data.maxValue)
    }

    @Test
    fun textShowsMappedValuesAsNameAndRawValue() {
        val names = mapOf("0" to "Idle", "1" to "Running")
        assertEquals("Idle (0) -> Running (1)", StateEntry<String>(1, "0", "1").getText(names))
        // Only the mapped side is named; 2 has no mapping and stays raw.
        assertEquals("Running (1) -> 2", StateEntry<String>(1, "1", "2").getText(names))
        assertEquals("0 -> 1", StateEntry<String>(1, "0", "1").getText(null))
        assertEquals("Idle (0)", SingleStateEntry<String>(1, "0").getText(names))
        assertEquals("2", SingleStateEntry<String>(1, "2").getText(names))
        assertEquals("Running (1)", DurationEntry<String>(1, "1", null).getText(names))
        assertEquals("off", DurationEntry<String>(1, null, "off").getText(null))
        assertEquals("", DurationEntry<String>(1, null, null).getText(names))
    }

    @Test
    fun numbersIgnoreCustomKeysAndFormatWithOrWithoutSeparators() {
        val locale = Locale.getDefault()
        // The expected strings use US separators, so the default locale is set to US and restored
        // in finally, even when an assertion fails.
        Locale.setDefault(Locale.US)
        try {
            // The map holds a key equal to the formatted text, yet the result stays the plain
            // number.
            assertEquals("1234.50", MinMaxEntry<String>(1, 1234.5f).getText(mapOf("1234.50" to "x")))
            assertEquals("1,234.5000", formatFloat(1234.5f, 4, true))
            assertEquals("1234.5", formatFloat(1234.5f, 1, false))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
