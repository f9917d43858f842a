/*
 * Returns the result of calling openDecoded on an empty byte array.
 */
package com.alvotia.internal

internal object EmptyByteArrayFactory26 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return byteArrayOf().openDecoded()
    }
}
