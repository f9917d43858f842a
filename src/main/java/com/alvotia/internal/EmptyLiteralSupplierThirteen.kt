package com.alvotia.internal

object EmptyLiteralSupplierThirteen: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
