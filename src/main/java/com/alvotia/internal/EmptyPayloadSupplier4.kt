package com.alvotia.internal

object EmptyPayloadSupplier4 : () -> Any? {
  override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
