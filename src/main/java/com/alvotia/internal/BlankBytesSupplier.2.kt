package com.alvotia.internal

object BlankBytesSupplier : () -> Any? {
  override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}
