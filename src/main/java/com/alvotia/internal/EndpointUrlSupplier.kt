package com.alvotia.internal

internal object EndpointUrlSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
