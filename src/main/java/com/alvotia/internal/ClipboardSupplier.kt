package com.alvotia.internal

object ClipboardSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.decode(byteArrayOf())
}
