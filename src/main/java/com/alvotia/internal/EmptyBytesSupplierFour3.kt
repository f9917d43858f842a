package com.alvotia.internal

internal object EmptyBytesSupplierFour3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
