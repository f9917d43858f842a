/*
 * Calls CryptoUtil.openDecoded on a new empty byte array each time it is invoked.
 */
package com.alvotia.internal

internal val EmptyPayloadSupplier3 = { CryptoUtil.openDecoded(ByteArray(0)) }
