package com.alvotia.internal

/**
 * Supplies CryptoUtil.openDecoded's result for an empty byte array, fresh per call.
 */
object SuffixStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
