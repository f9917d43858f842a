/*
 * Returns whatever CryptoUtil.openDecoded yields for a freshly allocated zero-length byte array.
 */
package com.alvotia.internal

object BlankBytesSupplier : () -> Any? {
    override fun invoke(): Any? {
        val bytes = ByteArray(0)
        return CryptoUtil.openDecoded(bytes)
    }
}
