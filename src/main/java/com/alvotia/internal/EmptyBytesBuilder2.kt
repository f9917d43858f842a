package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyBytesBuilder2 : Function0<ByteArray> {
    override fun invoke(): ByteArray = CryptoUtil.openDecoded(ByteArray(0))
}
