package com.alvotia.internal

object CipherKeySupplier : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any = CryptoUtil.openDecoded(
        byteArrayOf()
    )
}
