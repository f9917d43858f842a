/*
 * Kinds of targeting rule, keyed by camelCase strings such as "appVersion" that differ from the
 * constant names. fromType needs an exact, case-sensitive match and throws NoSuchElementException
 * otherwise.
 */
package app.experiment.targeting

enum class TargetingType(val type: String) {
    NONE(""),
    SYSTEM_EVENT("system"),
    APP_VERSION("appVersion"),
    DATE("date"),
    FIRST_LAUNCH("firstLaunch"),
    USER_LANGUAGE("userLanguage"),
    OCCURRENCE("occurrences"),
    TARGETING("targeting"),
    TIME("time"),
    TIME_SPENT("timeSpent"),
    CUSTOM_VARIABLE("customVariable");

    companion object {
        fun fromType(value: String): TargetingType = values().first {
            it.type == value
        }
    }
}
