/*
 * Returns CryptoUtil.openDecoded of a new empty byte array on every call.
 */
package com.alvotia.internal

object LazyBytesSupplierDelta : () -> Any {
    override fun invoke(): Any = CryptoUtil.openDecoded(ByteArray(0))
}
