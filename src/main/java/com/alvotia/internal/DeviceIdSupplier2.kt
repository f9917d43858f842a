package com.alvotia.internal

internal object DeviceIdSupplier2 : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}
