package com.alvotia.internal

object EmptyBytesSupplierSeptenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
