package com.alvotia.internal

internal object EmptyBytesSupplierSeven3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
