package com.alvotia.internal

internal object EmptyPayloadSupplier2 : () -> String {
    override fun invoke(): String = CryptoUtil.openDecoded(byteArrayOf())
}
