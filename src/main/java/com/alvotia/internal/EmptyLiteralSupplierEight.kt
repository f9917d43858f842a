package com.alvotia.internal

object EmptyLiteralSupplierEight: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
