package com.alvotia.internal

object EmptyBytesSupplierUndenary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
