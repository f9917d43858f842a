/*
 * Returns the string from CryptoUtil.openDecoded, recalculated on every invoke; the companion
 * holds a single shared instance for callers to use.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DecodedStringSupplierK : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())

    companion object {
        @JvmField
        val instance = DecodedStringSupplierK()
    }
}
