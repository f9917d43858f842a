package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyBytesThunk19 : Function0<Any?> {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
