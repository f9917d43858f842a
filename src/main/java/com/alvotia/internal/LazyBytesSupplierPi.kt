/*
 * Every call passes a new empty byte array to CryptoUtil.openDecoded.
 */
package com.alvotia.internal

object LazyBytesSupplierPi : () -> Any {
    override fun invoke(): Any = CryptoUtil.openDecoded(ByteArray(0))
}
