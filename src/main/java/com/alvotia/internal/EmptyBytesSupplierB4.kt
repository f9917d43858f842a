/*
 * Returns whatever CryptoUtil.openDecoded yields for an empty byte array.
 */
package com.alvotia.internal

object EmptyBytesSupplierB4 : () -> String {
    override fun invoke(): String {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
