/*
 * Time units are named by lowercase strings. fromType returns the constant whose type matches
 * exactly, and throws NoSuchElementException otherwise.
 */
package app.experiment.targeting

enum class DurationUnit(val type: String) {
    NONE(""),
    SECOND("second"),
    MINUTE("minute"),
    HOUR("hour"),
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year");

    companion object {
        fun fromType(value: String): DurationUnit = values().first {
            it.type == value
        }
    }
}
