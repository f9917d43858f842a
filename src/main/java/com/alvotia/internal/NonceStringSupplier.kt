/*
 * Gives CryptoUtil.openDecoded's result for an empty byte array, per call.
 */
package com.alvotia.internal

object NonceStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
