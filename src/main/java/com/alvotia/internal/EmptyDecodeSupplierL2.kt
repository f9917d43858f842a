/*
 * Each invocation returns CryptoUtil.openDecoded applied to an empty byte array.
 */
package com.alvotia.internal

internal object EmptyDecodeSupplierL2 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
