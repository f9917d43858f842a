package com.alvotia.internal

import kotlin.jvm.internal.Lambda

internal object EmptyBytesSupplierE6 : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}
