/*
 * Each call returns CryptoUtil.openDecoded's result for a fixed byte array literal, typed as Any?.
 */
package com.alvotia.internal

object SuffixValueSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
