package com.alvotia.internal

object EmptyLiteralSupplierFourteen: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
