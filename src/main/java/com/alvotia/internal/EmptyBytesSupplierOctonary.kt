package com.alvotia.internal

object EmptyBytesSupplierOctonary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
