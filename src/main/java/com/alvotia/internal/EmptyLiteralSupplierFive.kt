package com.alvotia.internal

object EmptyLiteralSupplierFive: () -> Any {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
