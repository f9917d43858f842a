package com.alvotia.internal

object EmptyLiteralSupplierFour: () -> Any {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
