/*
 * Each call decodes a freshly created empty byte array through CryptoUtil.openDecoded and returns
 * it.
 */
package com.alvotia.internal

internal object EmptyBytesResolver3 : Function0<String> {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
