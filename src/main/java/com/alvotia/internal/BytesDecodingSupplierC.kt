package com.alvotia.internal

internal object BytesDecodingSupplierC : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
