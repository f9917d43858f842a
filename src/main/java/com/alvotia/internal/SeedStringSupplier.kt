package com.alvotia.internal

/**
 * Each invocation returns CryptoUtil.openDecoded's output for an empty byte array.
 */
object SeedStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
