package com.alvotia.internal

object EmulatorCheckSupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
