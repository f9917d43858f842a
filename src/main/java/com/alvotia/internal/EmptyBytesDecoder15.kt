/*
 * Each call returns CryptoUtil.openDecoded applied to a new empty byte array.
 */
package com.alvotia.internal

internal object EmptyBytesDecoder15 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(
        ByteArray(0)
    )
}
