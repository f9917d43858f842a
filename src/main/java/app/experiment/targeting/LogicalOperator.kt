/*
 * AND and OR joiners are parsed from "and" and "or". getOrDefault replaces NONE with the given
 * default, and fromType throws on unknown strings.
 */
package app.experiment.targeting

enum class LogicalOperator(val type: String) {
    NONE(""),
    AND("and"),
    OR("or");

    infix fun getOrDefault(default: LogicalOperator): LogicalOperator {
        return if (this != NONE) this else default
    }

    companion object {
        fun fromType(value: String): LogicalOperator = values().first { it.type == value }
    }
}
