/*
 * Private file-level lambda; every call repeats CryptoUtil.openDecoded, nothing cached.
 */
package com.alvotia.internal

private val lookupSupplierKilo = { CryptoUtil.openDecoded(byteArrayOf()) }
