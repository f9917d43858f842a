package com.alvotia.internal

internal object BytesDecodingSupplierH : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
