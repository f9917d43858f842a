/*
 * Each invoke returns CryptoUtil.openDecoded's result for a newly allocated empty byte array.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

object DecodedBytesSupplierU : Function0<Any?> {
    override fun invoke(): Any {
        val empty = ByteArray(0)
        return CryptoUtil.openDecoded(empty)
    }
}
