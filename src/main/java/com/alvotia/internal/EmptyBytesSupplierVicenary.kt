package com.alvotia.internal

object EmptyBytesSupplierVicenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
