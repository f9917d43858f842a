package com.alvotia.internal

internal object SdkVersionSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
