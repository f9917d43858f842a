package com.alvotia.internal

object EmptyLiteralSupplierTwo: () -> Any {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
