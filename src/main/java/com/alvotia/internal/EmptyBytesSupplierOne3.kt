package com.alvotia.internal

internal object EmptyBytesSupplierOne3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
