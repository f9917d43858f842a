/*
 * Returns, on every call, what CryptoUtil.openDecoded produces from the same byte array literal.
 */
package com.alvotia.internal

object FallbackValueSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
