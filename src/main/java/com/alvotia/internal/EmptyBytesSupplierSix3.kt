package com.alvotia.internal

internal object EmptyBytesSupplierSix3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
