/*
 * Returns the result of openDecoded on a newly allocated zero-length byte array, on every call.
 */
package com.alvotia.internal

internal object EmptyBytesSupplierEight2 : () -> ByteArray {
    override fun invoke(): ByteArray {
        return ByteArray(0).openDecoded()
    }
}
