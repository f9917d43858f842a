package com.alvotia.internal

internal object HollowTextSupplier : () -> Any? {
  override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
