package com.alvotia.internal

/**
 * Every call returns CryptoUtil.openDecoded applied to an empty byte array.
 */
object PathStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
