package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyBytesThunk22 : Function0<Any?> {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
