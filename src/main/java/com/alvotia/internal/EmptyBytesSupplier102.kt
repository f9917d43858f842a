/*
 * Returns whatever CryptoUtil.openDecoded yields for an empty byte array.
 */
package com.alvotia.internal

internal object EmptyBytesSupplier102 : () -> Any {
    override fun invoke(): String = CryptoUtil.openDecoded(ByteArray(0))
}
