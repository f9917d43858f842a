package com.alvotia.internal

internal object ApiKeySupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
