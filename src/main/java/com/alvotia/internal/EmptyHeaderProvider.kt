/*
 * Each call applies openDecoded to a fresh zero-length byte array.
 */
package com.alvotia.internal

object EmptyHeaderProvider : () -> ByteArray {
    override fun invoke(): ByteArray = ByteArray(0).openDecoded()
}
