package com.alvotia.internal

object EmptyBytesSupplierDenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
