package com.alvotia.internal

object EmptyLiteralSupplierSeven: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
