package com.alvotia.internal

object EmptyLiteralSupplierTwelve: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
