/*
 * On each call, returns CryptoUtil.openDecoded applied to a fresh zero-length array.
 */
package com.alvotia.internal

object EmptyBytesProvider3 : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(ByteArray(0))
    }
}
