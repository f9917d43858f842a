package com.alvotia.internal

internal object EmptyBytesSupplierFive3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
