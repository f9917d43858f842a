package com.alvotia.internal

object KeyMaterialSupplier : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any = CryptoUtil.openDecoded(
        byteArrayOf()
    )
}
