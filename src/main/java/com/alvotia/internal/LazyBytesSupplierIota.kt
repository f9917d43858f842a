/*
 * Returns CryptoUtil.openDecoded of a new empty byte array on every call.
 */
package com.alvotia.internal

object LazyBytesSupplierIota : () -> Any {
    override fun invoke(): Any = CryptoUtil.openDecoded(ByteArray(0))
}
