package app.collections3

@JvmField
val EMPTY_INTS = IntArray(0)

@JvmField
val EMPTY_LONGS = LongArray(0)

@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

// Smallest size of the form 2^i - 12 that holds need, or need itself when none does.
fun idealByteArraySize(need: Int): Int {
    // For example, need 20 gives 20 (i = 5), need 21 gives 52, and need 1 gives 4.
    for (i in 4..31) if (need <= (1 shl i) - 12) return (1 shl i) - 12
    return need
}

fun idealIntArraySize(need: Int): Int {
    return idealByteArraySize(need * 4) / 4
}

fun idealLongArraySize(need: Int): Int {
    return idealByteArraySize(need * 8) / 8
}

// Returns the index of value, or the inverted insertion point when it is absent.
fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
    var lo = 0
    var hi: Int = size - 1
    while (lo <= hi) {
        // Infix ushr binds looser than +, so this is (lo + hi) ushr 1, which stays non-negative
        // even if the sum overflows.
        val mid = lo + hi ushr 1
        val midVal: Int = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }
    // Gives -(insertion point + 1), so an absent value whose insertion point is 3 returns -4.
    return lo.inv()
}

// Returns the index of value, or the inverted insertion point when it is absent.
fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi: Int = size - 1
    while (lo <= hi) {
        val mid = lo + hi ushr 1
        val midVal: Long = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }
    return lo.inv()
}

fun equal(o1: Any?, o2: Any?): Boolean {
    return if (o1 == null) o2 == null else o1 == o2
}
