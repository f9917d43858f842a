/*
 * Returns CryptoUtil.openDecoded of an empty byte array each time the function is invoked.
 */
package com.alvotia.internal

internal object EmptyBytesSupplier23 : Function0<String> {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
