package com.alvotia.internal

object BuildInfoSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
