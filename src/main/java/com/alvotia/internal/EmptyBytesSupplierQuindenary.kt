package com.alvotia.internal

object EmptyBytesSupplierQuindenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
