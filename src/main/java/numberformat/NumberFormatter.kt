package numberformat

import java.text.NumberFormat
import java.util.Locale

/** Formats the reviews screen's numbers in the given locale: an average to one decimal, a count with grouping. */
class NumberFormatter(private val locale: () -> Locale) {

    fun format(value: Double): String =
        NumberFormat.getNumberInstance(locale()).apply {
            minimumFractionDigits = 1
            maximumFractionDigits = 1
        }.format(value)

    fun format(value: Long): String = NumberFormat.getIntegerInstance(locale()).format(value)
}
