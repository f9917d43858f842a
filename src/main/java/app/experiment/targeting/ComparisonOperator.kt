/*
 * Comparison operators are keyed by short strings such as "gte". getOrDefault lets NONE fall back
 * to the caller's default, so NONE getOrDefault EQUAL yields EQUAL while GREATER_THAN stays
 * itself. fromType throws on unknown strings.
 */
package app.experiment.targeting

enum class ComparisonOperator(val type: String) {
    NONE(""),
    EQUAL("equal"),
    NOT_EQUAL("ne"),
    GREATER_THAN("gt"),
    EQUAL_OR_GREATER_THAN("gte"),
    LOWER_THAN("lt"),
    EQUAL_OR_LOWER_THAN("lte");

    infix fun getOrDefault(default: ComparisonOperator): ComparisonOperator {
        return if (this != NONE) this else default
    }

    companion object {
        fun fromType(value: String): ComparisonOperator {
            return values().first { it.type == value }
        }
    }
}
