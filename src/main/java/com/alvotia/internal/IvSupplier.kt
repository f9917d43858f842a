package com.alvotia.internal

object IvSupplier : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any = CryptoUtil.openDecoded(
        byteArrayOf()
    )
}
