/*
 * Returns openDecoded applied to a fresh empty byte array, on every call.
 */
package com.alvotia.internal

internal object FourthEmptyBytesSupplier : () -> ByteArray {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}
