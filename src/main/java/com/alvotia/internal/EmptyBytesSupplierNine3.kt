package com.alvotia.internal

internal object EmptyBytesSupplierNine3 : () -> Any {
    override fun invoke(): Any {
        return  CryptoUtil.openDecoded(byteArrayOf())
    }
}
