/*
 * Combines any number of values into one Int with the 17/31 multiply-add scheme, giving primitives
 * fixed per-type hashes.
 */
package app.cache4

internal object HashUtils {
    @JvmStatic
    fun hashAll(vararg values: Any?): Int {
        // Example: hashAll(1, null) = (17*31+1)*31+0 = 16368. A null adds 0 but still multiplies,
        // and overflow wraps silently.
        return values.fold(17) { acc, value ->
            acc * 31 + (value?.hashValue() ?: 0)
        }
    }

    private fun Any.hashValue(): Int = when (this) {
        is Byte -> this.toInt()
        is Boolean -> if (this) 1231 else 1237
        is Char -> this.code
        is Short -> this.toInt()
        is Int -> this
        is Long -> this.hashLong()
        is Float -> this.toRawBits()
        is Double -> this.hashDouble()
        else -> this.hashCode()
    }

    /**
     * Folds the high 32 bits into the low ones before truncating.
     */
    private fun Long.hashLong(): Int = (this xor (this ushr 32)).toInt()

    private fun Double.hashDouble(): Int = this.toRawBits().hashLong()
}
