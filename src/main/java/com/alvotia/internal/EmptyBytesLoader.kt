/*
 * Returns the result of openDecoded applied to a new empty byte array on every call.
 */
package com.alvotia.internal

internal object EmptyBytesLoader : Function0<ByteArray> {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
