package com.alvotia.internal

internal object EmptySeedSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
