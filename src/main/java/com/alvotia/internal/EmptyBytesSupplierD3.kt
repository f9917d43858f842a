/*
 * Zero-argument function that returns CryptoUtil.openDecoded applied to a new empty byte array.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object EmptyBytesSupplierD3 : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke() = CryptoUtil.openDecoded(ByteArray(0))
}
