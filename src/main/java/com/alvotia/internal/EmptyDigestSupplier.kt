package com.alvotia.internal

internal object EmptyDigestSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
