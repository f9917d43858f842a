package com.alvotia.internal

internal object EmptyIvSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
