/*
 * Each call returns CryptoUtil.openDecoded applied to an empty byte array.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyBytesSupplier5 : Function0<String> {
    override fun invoke(): String =
        CryptoUtil.openDecoded(byteArrayOf())
}
