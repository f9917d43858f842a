package com.alvotia.internal

internal object HeaderValueSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
