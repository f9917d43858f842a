package com.alvotia.internal

internal object BytesDecodingSupplierD : Function0<Any?> {
  override fun invoke(): Any = CryptoUtil.openDecoded(byteArrayOf())
}
