package com.alvotia.internal

internal object BytesDecodingSupplierQ : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
