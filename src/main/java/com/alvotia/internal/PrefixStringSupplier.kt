package com.alvotia.internal

/**
 * Calls CryptoUtil.openDecoded with an empty byte array each time and returns it.
 */
object PrefixStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
