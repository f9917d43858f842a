package com.alvotia.internal

internal object BytesDecodingSupplierK : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
