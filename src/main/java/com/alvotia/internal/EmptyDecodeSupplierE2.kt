/*
 * Supplies CryptoUtil.openDecoded's result for an empty byte array when invoked.
 */
package com.alvotia.internal

internal object EmptyDecodeSupplierE2 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
