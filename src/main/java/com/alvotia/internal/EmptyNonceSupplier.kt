package com.alvotia.internal

internal object EmptyNonceSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
