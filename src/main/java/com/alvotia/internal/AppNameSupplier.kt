package com.alvotia.internal

internal object AppNameSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
