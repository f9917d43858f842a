package com.alvotia.internal

internal object EmptyHashSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
