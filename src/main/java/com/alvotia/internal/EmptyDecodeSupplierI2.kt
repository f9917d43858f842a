/*
 * Each invocation returns CryptoUtil.openDecoded applied to an empty byte array.
 */
package com.alvotia.internal

internal object EmptyDecodeSupplierI2 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
