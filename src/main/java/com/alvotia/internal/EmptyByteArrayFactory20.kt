/*
 * Builds a new empty byte array and returns what openDecoded gives for it.
 */
package com.alvotia.internal

internal object EmptyByteArrayFactory20 : Function0<ByteArray> {
    override operator fun invoke(): ByteArray {
        val bytes = byteArrayOf()
        return bytes.openDecoded()
    }
}
