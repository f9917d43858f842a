/*
 * Maps app event strings to constants, and toString returns the raw string. fromType throws
 * NoSuchElementException for any unknown string.
 */
package app.experiment.targeting

enum class AppEventType(val type: String) {
    NONE(""),
    APP_LAUNCH("launch"),
    APP_EXIT("exit"),
    APP_CRASH("crash");

    override fun toString(): String {
        return type
    }

    companion object {
        fun fromType(value: String): AppEventType = values().first { it.type == value }
    }
}
