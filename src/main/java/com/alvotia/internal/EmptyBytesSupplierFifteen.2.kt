package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object EmptyBytesSupplierFifteen : Lambda<Any>(0),
        Function0<Any> {
    override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
