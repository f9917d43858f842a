/*
 * Supplies a string on each invoke by passing an empty byte array to CryptoUtil.openDecoded.
 */
package com.alvotia.internal

internal object EmptyBytesGetter : Function0<String> {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
