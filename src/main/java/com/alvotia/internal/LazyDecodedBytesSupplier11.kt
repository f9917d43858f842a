/*
 * A singleton Function0 that hands a byte-array literal to CryptoUtil.openDecoded and returns the
 * result.
 */
package com.alvotia.internal

internal object LazyDecodedBytesSupplier11 : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
