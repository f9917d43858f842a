package com.alvotia.internal

internal object SilentTextSupplier : () -> Any? {
  override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
