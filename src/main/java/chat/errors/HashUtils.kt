package chat.errors

/**
 * Utility class for generating hash codes.
 */
internal object HashUtils {
    /**
     * Generates a hash code for the given values.
     *
     * The hash code is computed by combining the hash codes of the given values using the formula:
     * 31 * result + hash
     *
     * @param values The values to generate the hash code for.
     * @return The computed hash code.
     */
    @JvmStatic
    fun hash(vararg values: Any?): Int {
        // Starting at 17 makes leading nulls change the result: hash(null) is 31 * 17 = 527.
        var result = 17

        for (value in values) {
            val hash = when (value) {
                null -> 0
                else -> hashObject(value)
            }
            // Int overflow wraps silently, which is expected for hash mixing.
            result = (31 * result) + hash
        }

        return result
    }

    private fun hashLong(value: Long): Int {
        // Folds the high 32 bits into the low 32, as java.lang.Long.hashCode does.
        return (value xor value.ushr(32)).toInt()
    }

    private fun hashDouble(value: Double): Int {
        return hashLong(value.toRawBits())
    }

    /**
     * Ints, Booleans and Longs hash as their JDK boxed types do.
     */
    private fun hashObject(value: Any): Int {
        return when (value) {
            is Int, is Short, is Byte -> (value as Number).toInt()
            is Char -> value.code
            is Boolean -> if (value) 1231 else 1237
            is Float -> value.toRawBits()
            is Long -> hashLong(value)
            is Double -> hashDouble(value)
            else -> value.hashCode()
        }
    }
}
