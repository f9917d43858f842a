package com.alvotia.internal

object EmptyLiteralSupplierFifteen: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
