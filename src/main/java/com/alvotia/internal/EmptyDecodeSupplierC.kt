package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyDecodeSupplierC : Function0<Any> {
    override fun invoke(): Any = CryptoUtil.openDecoded(ByteArray(0))
}
