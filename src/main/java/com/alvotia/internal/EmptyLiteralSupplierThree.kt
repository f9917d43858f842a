package com.alvotia.internal

object EmptyLiteralSupplierThree: () -> Any {
    override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
