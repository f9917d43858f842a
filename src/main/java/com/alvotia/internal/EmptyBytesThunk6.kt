package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyBytesThunk6 : Function0<Any?> {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
