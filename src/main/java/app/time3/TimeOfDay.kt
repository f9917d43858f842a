/*
 * Wraps a java.time LocalTime as a serializable time of day that is ordered, compared and hashed
 * only by the wrapped value. Building it from separate fields turns java.time range errors into
 * IllegalArgumentException. parse reads the input with LocalTime.parse only when it is given the
 * very instance that defaultFormat returns. Any other format parses through its own a method.
 */
package app.time3

import serialization.datetime.i_2
import java.time.DateTimeException
import java.time.LocalTime
import java.time.format.DateTimeParseException
import kotlinx.datetime.DateTimeFormatException
import kotlinx.serialization.Serializable
import wg1.e0_2
import wg1.n_2

@Serializable(with = i_2::class)
class TimeOfDay(val value: LocalTime) : Comparable<TimeOfDay> {

    constructor(
        hour: Int,
        minute: Int,
        second: Int,
        nanosecond: Int,
    ) : this(
        value = try {
            // Accepted ranges are hour 0..23, minute and second 0..59 and nanosecond
            // 0..999,999,999, so hour 24 throws.
            LocalTime.of(hour, minute, second, nanosecond)
        } catch (e: DateTimeException) {
            throw IllegalArgumentException(e)
        },
    )

    /**
     * Counts whole seconds since midnight, from 0 to 86399; for example, 01:02:03 gives 3723.
     */
    fun toSecondOfDay(): Int = value.toSecondOfDay()

    override fun compareTo(other: TimeOfDay): Int {
        return value.compareTo(other.value)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is TimeOfDay && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }

    companion object {
        /**
         * MIN is 00:00 and MAX is 23:59:59.999999999.
         */
        val MIN: TimeOfDay = TimeOfDay(value = LocalTime.MIN)

        val MAX: TimeOfDay = TimeOfDay(value = LocalTime.MAX)

        fun parse(
            input: CharSequence,
            format: n_2<TimeOfDay> = defaultFormat(),
        ): TimeOfDay {
            // This is a reference check, so the fast path applies only if e0_2.b() returns the
            // same instance on each call.
            return if (format === DefaultFormatHolder.defaultFormat()) {
                try {
                    TimeOfDay(value = LocalTime.parse(input))
                } catch (e: DateTimeParseException) {
                    // Parse errors are rethrown as the datetime library's format exception.
                    throw DateTimeFormatException(e)
                }
            } else {
                format.a(input)
            }
        }
    }

    object DefaultFormatHolder {
        fun defaultFormat(): n_2<TimeOfDay> = e0_2.b()
    }
}
