package com.alvotia.internal

object EmptyLiteralSupplierEleven: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
