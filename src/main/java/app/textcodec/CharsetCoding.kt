package app.textcodec

import bh1.a_2
import bh1.p_2
import bh1.r_2
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import kotlin.math.min

/**
 * Decodes [input] with this decoder and returns the resulting string.
 */
fun CharsetDecoder.decodeToString(
    input: r_2,
    max: Int = Int.MAX_VALUE
): String {
    // Capacity is the smaller of max and that Long size, so toInt never overflows; e.g. max 100
    // with size 1,000,000 gives 100.
    val size = min(max.toLong(), input.b().g())
    return StringBuilder(size.toInt()).also { out ->
        decodeInto(this, input, out, max)
    }.toString()
}

/**
 * Encodes [input] from [fromIndex] to [toIndex] with this encoder into a new buffer and returns it.
 */
fun CharsetEncoder.encodeToBuffer(
    input: CharSequence,
    fromIndex: Int = 0,
    toIndex: Int = input.length
): r_2 {
    val output = a_2()
    encodeInto(output, input, fromIndex, toIndex)
    return output
}


/**
 * Encodes [input] from [fromIndex] to [toIndex] with this encoder into [destination].
 */
fun CharsetEncoder.encodeInto(
    destination: p_2,
    input: CharSequence,
    fromIndex: Int,
    toIndex: Int
) {

    var current = fromIndex
    while(current < toIndex) {
        // Each step's count must be non-negative; check throws IllegalStateException otherwise.
        current += (encodeStep(this, input, current, toIndex, destination)).also {
            check(it >= 0)
        }
    }
}
