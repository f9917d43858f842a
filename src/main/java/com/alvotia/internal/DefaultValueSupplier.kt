/*
 * Each call returns CryptoUtil.openDecoded's result for a fixed byte array literal, typed as Any?.
 */
package com.alvotia.internal

object DefaultValueSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
