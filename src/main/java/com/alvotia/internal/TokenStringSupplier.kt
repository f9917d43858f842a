package com.alvotia.internal

/**
 * Returns CryptoUtil.openDecoded for an empty byte array whenever it is invoked.
 */
object TokenStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
