package com.alvotia.internal

internal object BundleIdSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
