package com.alvotia.internal

internal object EmptyTagSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
