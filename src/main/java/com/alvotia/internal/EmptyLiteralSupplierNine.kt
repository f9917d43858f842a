package com.alvotia.internal

object EmptyLiteralSupplierNine: () -> Any {
    override fun invoke() =  CryptoUtil.openDecoded(byteArrayOf())
}
