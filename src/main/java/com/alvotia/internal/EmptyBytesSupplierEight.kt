/*
 * Returns CryptoUtil.openDecoded of an empty byte array, recomputed on every call.
 */
package com.alvotia.internal

internal object EmptyBytesSupplierEight : () -> Any {
    override fun invoke(): Any = CryptoUtil.openDecoded(ByteArray(0))
}
