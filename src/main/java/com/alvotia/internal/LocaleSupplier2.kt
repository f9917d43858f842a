package com.alvotia.internal

internal object LocaleSupplier2 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
