/*
 * Returns whatever CryptoUtil.openDecoded yields for an empty byte array.
 */
package com.alvotia.internal

object EmptyBytesSupplierO : () -> String {
    override fun invoke(): String {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
