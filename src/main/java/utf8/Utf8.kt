package utf8

/**
 * Decodes the bytes between [beginIndex] and [endIndex] as UTF-8, replacing malformed
 * sequences with U+FFFD.
 */
fun ByteArray.decodeUtf8(beginIndex: Int = 0, endIndex: Int = size): String {
    // Equal indices are allowed and yield an empty string. Any other out-of-range pair throws
    // before a byte is read.
    if (beginIndex < 0 || endIndex > size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=$size beginIndex=$beginIndex endIndex=$endIndex")
    }
    // One char per input byte is an upper bound. 1-, 2- and 3-byte sequences emit one char, 4-byte
    // ones emit two, and every replacement consumes at least one byte.
    val chars = CharArray(endIndex - beginIndex)
    var i = 0
    var j = beginIndex
    while (j < endIndex) {
        // Byte.toInt sign-extends, so bytes 0x80 and above become negative. 0xC3 becomes -61, and
        // -61 shr 5 is -2; this is how the shr tests below match 110xxxxx, 1110xxxx and 11110xxx.
        var c = this[j].toInt()

        when {
            // Emit contiguous ASCII.
            c and 0x80 == 0x00 -> {
                chars[i++] = c.toChar()
                j++
                while (j < endIndex) {
                    c = this[j].toInt()
                    if (c and 0x80 != 0x00) break
                    j++
                    chars[i++] = c.toChar()
                }
            }

            // 2-byte UTF-8 sequence.
            c shr 5 == -2 -> j += if (endIndex <= j + 1) {
                chars[i++] = REPLACEMENT_CHARACTER
                1 // We ran out of bytes. Next read is a single byte.
            } else {
                val byte1 = this[j + 1].toInt()
                when {
                    byte1 and 0xc0 != 0x80 -> { // Expected 0b10xxxxxx.
                        chars[i++] = REPLACEMENT_CHARACTER
                        1 // The next byte might be an ASCII or multi-byte character.
                    }

                    else -> {
                        // Xor with 0xf80 cancels the sign-extended high bits and the marker bits.
                        // C3 A9 gives 0xE9; C0 80 gives 0 and is rejected.
                        val codePoint = 0xf80 xor byte1 xor (c shl 6)
                        if (codePoint < 0x80) { // Reject overlong sequences.
                            chars[i++] = REPLACEMENT_CHARACTER
                        } else {
                            chars[i++] = codePoint.toChar()
                        }
                        2
                    }
                }
            }

            // 3-byte UTF-8 sequence.
            c shr 4 == -2 -> j += when {
                // One U+FFFD covers the lead plus any continuation bytes that remain, so the next
                // read starts at a byte that could begin a character.
                endIndex <= j + 2 -> {
                    chars[i++] = REPLACEMENT_CHARACTER
                    // We ran out of bytes. Read as many bytes as we can.
                    if (endIndex <= j + 1 || this[j + 1].toInt() and 0xc0 != 0x80) {
                        1 // Next byte is not a continuation byte.
                    } else {
                        2 // Next byte is too a continuation byte.
                    }
                }
                else -> {
                    val byte1 = this[j + 1].toInt()
                    if (byte1 and 0xc0 != 0x80) { // Expected 0b10xxxxxx.
                        chars[i++] = REPLACEMENT_CHARACTER
                        1 // The next byte might be an ASCII character, or a multi-byte character.
                    } else {
                        val byte2 = this[j + 2].toInt()
                        if (byte2 and 0xc0 != 0x80) { // Expected 0b10xxxxxx.
                            chars[i++] = REPLACEMENT_CHARACTER
                            2 // The next byte might be an ASCII or multi-byte character.
                        } else {
                            // Same cancelling trick for three bytes: E2 82 AC gives 0x20AC.
                            val codePoint = (-0x1e080 xor (c shl 12) xor (byte1 shl 6) xor byte2)
                            when {
                                codePoint < 0x800 -> { // Reject overlong sequences.
                                    chars[i++] = REPLACEMENT_CHARACTER
                                }
                                // ED A0 80 decodes to 0xD800 and lands here.
                                codePoint in 0xd800..0xdfff -> { // Reject partial surrogates.
                                    chars[i++] = REPLACEMENT_CHARACTER
                                }
                                else -> {
                                    chars[i++] = codePoint.toChar()
                                }
                            }
                            3
                        }
                    }
                }
            }

            // 4-byte UTF-8 sequence.
            c shr 3 == -2 -> j += when {
                endIndex <= j + 3 -> {
                    chars[i++] = REPLACEMENT_CHARACTER
                    // We ran out of bytes. Read as many bytes as we can.
                    when {
                        endIndex <= j + 1 || this[j + 1].toInt() and 0xc0 != 0x80 -> {
                            1 // Next byte is not a continuation byte.
                        }
                        endIndex <= j + 2 || this[j + 2].toInt() and 0xc0 != 0x80 -> {
                            2 // Next byte is too a continuation byte.
                        }
                        else -> 3 // Next two bytes are too continuation bytes.
                    }
                }
                else -> {
                    val byte1 = this[j + 1].toInt()
                    when {
                        byte1 and 0xc0 != 0x80 -> {
                            chars[i++] = REPLACEMENT_CHARACTER
                            1 // Expected 0b10xxxxxx. Next byte might be ASCII or multi-byte.
                        }
                        else -> {
                            val byte2 = this[j + 2].toInt()
                            when {
                                byte2 and 0xc0 != 0x80 -> { // Expected 0b10xxxxxx.
                                    chars[i++] = REPLACEMENT_CHARACTER
                                    2 // Next byte might be ASCII or multi-byte.
                                }
                                else -> {
                                    val byte3 = this[j + 3].toInt()
                                    when {
                                        byte3 and 0xc0 != 0x80 -> { // Expected 0b10xxxxxx.
                                            chars[i++] = REPLACEMENT_CHARACTER
                                            3 // Next byte might be ASCII or multi-byte.
                                        }
                                        else -> {
                                            // F0 9F 98 80 gives 0x1F600; the constant cancels sign
                                            // and marker bits as above.
                                            val codePoint = 0x381f80 xor
                                                (c shl 18) xor (byte1 shl 12) xor (byte2 shl 6) xor
                                                byte3
                                            when {
                                                // F4 90 80 80 gives 0x110000, the first value past
                                                // the limit; leads F5 to F7 also land here.
                                                codePoint > 0x10ffff -> {
                                                    // Reject code points larger than the max.
                                                    chars[i++] = REPLACEMENT_CHARACTER
                                                }
                                                codePoint in 0xd800..0xdfff -> {
                                                    // Reject partial surrogates.
                                                    chars[i++] = REPLACEMENT_CHARACTER
                                                }
                                                codePoint < 0x10000 -> {
                                                    // Reject overlong sequences.
                                                    chars[i++] = REPLACEMENT_CHARACTER
                                                }
                                                // The high-surrogate offset 0xD7C0 turns negative
                                                // after toShort, but toChar keeps only the low 16
                                                // bits, so 0x1F600 still yields D83D then DE00.
                                                codePoint != REPLACEMENT_CHARACTER.toInt() -> {
                                                    // Emit the code point as a UTF-16 surrogate pair.
                                                    chars[i++] =
                                                        ((codePoint ushr 10) + ((0xd800 - (0x10000 ushr 10)).toShort())).toChar()
                                                    chars[i++] =
                                                        ((codePoint and 0x03ff) + (0xdc00).toShort()).toChar()
                                                }
                                                else -> {
                                                    chars[i++] = REPLACEMENT_CHARACTER
                                                }
                                            }
                                            4
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // We expected 2, 3, or 4 bytes, but found none. Next read is a single byte.
                chars[i++] = REPLACEMENT_CHARACTER
                // Reached for stray continuation bytes 0x80 to 0xBF and for leads 0xF8 to 0xFF;
                // each costs one U+FFFD and one byte.
                j++
            }
        }
    }

    // If we allocated more space than needed, trim the array.
    return String(chars, 0, i)
}

private const val REPLACEMENT_CHARACTER = '\uFFFD'
