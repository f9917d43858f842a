package com.alvotia.internal

internal object EmptySaltSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
