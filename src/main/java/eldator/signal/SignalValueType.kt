/*
 * Lists the kinds of value a signal can carry and maps text identifiers onto them regardless of
 * letter case.
 */
package eldator.signal

/**
 * Value types a signal can have.
 */
enum class SignalValueType {
    FLOAT,
    INT,
    BOOL,
    STRING,
    ENUMERATION,
    VECTOR2,
    COLOR,
    GRADIENT,
    EVENT;

    companion object {
        /**
         * Null or unrecognised text gives null. "ENUM" lowercases to "enum" and yields
         * ENUMERATION, and "vector" is accepted alongside "vector2".
         */
        fun fromIdentifier(identifier: String?): SignalValueType? {
            return when (identifier?.lowercase()) {
                "float" -> FLOAT
                "int" -> INT
                "bool" -> BOOL
                "string" -> STRING
                "enum", "enumeration" -> ENUMERATION
                "vector2", "vector" -> VECTOR2
                "color" -> COLOR
                "gradient" -> GRADIENT
                "event" -> EVENT
                else -> null
            }
        }
    }
}
