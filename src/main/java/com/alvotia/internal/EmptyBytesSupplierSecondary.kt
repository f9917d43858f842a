package com.alvotia.internal

object EmptyBytesSupplierSecondary : () -> String {
    operator override fun invoke() = CryptoUtil.openDecoded(byteArrayOf())
}
