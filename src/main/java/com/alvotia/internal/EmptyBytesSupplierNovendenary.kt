package com.alvotia.internal

object EmptyBytesSupplierNovendenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
