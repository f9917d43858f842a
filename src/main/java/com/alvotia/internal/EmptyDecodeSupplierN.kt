package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyDecodeSupplierN : Function0<Any> {
    override fun invoke(): Any = CryptoUtil.openDecoded(ByteArray(0))
}
