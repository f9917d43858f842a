package com.alvotia.internal

object EmptyLiteralSupplierTen: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
