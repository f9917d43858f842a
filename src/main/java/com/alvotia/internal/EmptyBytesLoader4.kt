/*
 * On every invoke, returns whatever CryptoUtil.openDecoded yields for an empty byte array.
 */
package com.alvotia.internal

internal object EmptyBytesLoader4 : Function0<String> {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
