/*
 * Each call returns what CryptoUtil.openDecoded yields for this object's byte array.
 */
package com.alvotia.internal

internal object ByteValueSupplierN : () -> Any {
    override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
