/*
 * Formats a byte by passing it to String.format with the receiver pattern.
 */
package com.alvotia.internal

internal object ByteFormatter : (Byte) -> String {
    override fun invoke(it: Byte): String = "".format(it)
}
