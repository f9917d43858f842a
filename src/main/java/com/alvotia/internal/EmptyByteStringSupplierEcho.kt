package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object EmptyByteStringSupplierEcho : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        val empty = ByteArray(0)
        return CryptoUtil.openDecoded(empty)
    }
}
