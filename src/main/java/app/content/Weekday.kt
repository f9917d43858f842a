/*
 * Maps weekday display names to enum constants; fromValue scans the seven constants in order and
 * returns the one whose name matches case-insensitively.
 */
package app.content

enum class Weekday(val value: String) {
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday"),
    SUNDAY("Sunday");

    companion object {
        fun fromValue(value: String): Weekday {
            for (weekday in values()) {
                if (value.equals(weekday.value, ignoreCase = true)) {
                    return weekday
                }
            }
            // Reached for any unmatched input, such as "Mon" or an empty string.
            throw IllegalArgumentException("No constant with value $value found")
        }
    }
}
