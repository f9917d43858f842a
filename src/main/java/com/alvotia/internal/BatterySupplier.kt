package com.alvotia.internal

object BatterySupplier : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
