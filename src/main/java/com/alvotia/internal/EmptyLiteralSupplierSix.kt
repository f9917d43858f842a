package com.alvotia.internal

object EmptyLiteralSupplierSix: () -> Any {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
