package com.alvotia.internal

internal object EmptyBytesSupplierTwo3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
