package com.alvotia.internal

/**
 * Returns what CryptoUtil.openDecoded yields for an empty byte array, on each call.
 */
object SaltStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
