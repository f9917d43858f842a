package com.alvotia.internal

internal object EmptyBytesSupplierThree3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
