package com.alvotia.internal

internal object SessionTokenSupplier2 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
