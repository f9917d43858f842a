package com.alvotia.internal

object SignatureKeySupplier : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any = CryptoUtil.openDecoded(
        byteArrayOf()
    )
}
