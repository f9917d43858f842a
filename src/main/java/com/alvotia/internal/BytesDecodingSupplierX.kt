package com.alvotia.internal

internal object BytesDecodingSupplierX : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
