/*
 * Supplies the result of CryptoUtil.openDecoded on an empty byte array.
 */
package com.alvotia.internal

internal object EmptyDecodeSupplierP2 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
