/*
 * Acts as a no-argument function whose result is CryptoUtil.openDecoded applied to empty bytes.
 */
package com.alvotia.internal

internal object EmptyBytesProvider17 : Function0<String> {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
