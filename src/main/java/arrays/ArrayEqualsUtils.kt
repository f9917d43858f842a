/*
 * Offers static extension functions that compare four kinds of primitive array while tolerating
 * null. Each delegates to contentEquals. Two nulls are equal, a null and a non-null array are not,
 * and otherwise the arrays must match in length and element order.
 */
package arrays

internal open class ArrayEqualsUtils : ArrayUtilsBase() {
    companion object {

        @JvmStatic
        fun ShortArray?.shortArrayEquals(other: ShortArray?): Boolean {
            return this.contentEquals(other)
        }

        @JvmStatic
        fun IntArray?.intArrayEquals(other: IntArray?): Boolean {
            return this.contentEquals(other)
        }

        @JvmStatic
        fun ByteArray?.byteArrayEquals(other: ByteArray?): Boolean {
            return this.contentEquals(other)
        }

        @JvmStatic
        fun LongArray?.longArrayEquals(other: LongArray?): Boolean {
            return this.contentEquals(other)
        }
    }
}
