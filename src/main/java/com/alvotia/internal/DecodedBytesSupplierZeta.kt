/*
 * Exposes a no-argument function returning CryptoUtil.openDecoded's result for a fixed byte array.
 */
package com.alvotia.internal

internal object DecodedBytesSupplierZeta : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
