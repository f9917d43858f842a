package com.alvotia.internal

object EmptyBytesSupplierSenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
