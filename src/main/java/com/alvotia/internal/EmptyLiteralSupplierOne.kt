package com.alvotia.internal

object EmptyLiteralSupplierOne: () -> Any {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
