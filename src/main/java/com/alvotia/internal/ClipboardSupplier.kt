package com.alvotia.internal

object ClipboardSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
