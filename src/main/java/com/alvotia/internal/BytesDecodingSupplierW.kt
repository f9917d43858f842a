package com.alvotia.internal

internal object BytesDecodingSupplierW : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
