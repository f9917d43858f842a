/*
 * Lays a string's digits into a mask, where each '#' takes the next digit and other characters are
 * copied between digits.
 */
package text.util

fun String.applyDigitMask(mask: String): String {
    val digits = buildString {
        for (c in this@applyDigitMask) {
            if (c.isDigit()) append(c)
        }
    }

    return buildString {
        var digitIndex = 0

        for (m in mask) {
            if (m == '#') {
                if (digitIndex >= digits.length) break
                append(digits[digitIndex])
                digitIndex++
            } else {
                if (digitIndex == 0) break // mask не начинается с '#'
                // Output stops when the digits run out, so a trailing literal is dropped: "12"
                // with "##-##" gives "12".
                if (digitIndex > digits.lastIndex) break
                append(m)
            }
        }
    }
}
