/*
 * Returns openDecoded applied to a fresh empty byte array, on every call.
 */
package com.alvotia.internal

internal object EighthEmptyBytesSupplier : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
