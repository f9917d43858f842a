package com.alvotia.internal

internal object BytesDecodingSupplierR : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
