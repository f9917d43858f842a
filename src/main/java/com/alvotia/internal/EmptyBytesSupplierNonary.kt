package com.alvotia.internal

object EmptyBytesSupplierNonary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
