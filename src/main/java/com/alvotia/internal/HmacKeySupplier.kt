package com.alvotia.internal

object HmacKeySupplier : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any = CryptoUtil.openDecoded(
        byteArrayOf()
    )
}
