package com.alvotia.internal

internal object BytesDecodingSupplierV : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
