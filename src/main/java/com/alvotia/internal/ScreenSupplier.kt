package com.alvotia.internal

object ScreenSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.decode(byteArrayOf())
}
