package com.alvotia.internal

internal object EmptyBytesSupplierTen3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
