package com.alvotia.internal

internal object VoidTextSupplier : () -> Any? {
  override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
