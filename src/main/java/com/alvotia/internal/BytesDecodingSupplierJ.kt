package com.alvotia.internal

internal object BytesDecodingSupplierJ : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
