package com.alvotia.internal

internal object EmptyBytesSupplierEight3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
