package com.alvotia.internal

internal object ClearTextSupplier : () -> Any? {
  override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
