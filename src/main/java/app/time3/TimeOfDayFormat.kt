/*
 * Top-level accessor that returns the default TimeOfDay format from DefaultFormatHolder.
 */
package app.time3

import wg1.n_2

fun defaultFormat(): n_2<TimeOfDay> {
    return TimeOfDay.DefaultFormatHolder.defaultFormat()
}
