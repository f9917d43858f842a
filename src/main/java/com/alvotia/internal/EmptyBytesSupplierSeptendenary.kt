package com.alvotia.internal

object EmptyBytesSupplierSeptendenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
