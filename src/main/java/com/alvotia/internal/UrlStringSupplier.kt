package com.alvotia.internal

/**
 * Delegates each call to CryptoUtil.openDecoded, passing an empty byte array.
 */
object UrlStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
