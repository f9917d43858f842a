package com.alvotia.internal

object RootCheckSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
