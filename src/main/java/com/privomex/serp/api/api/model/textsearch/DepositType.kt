/*
 * Deposit kinds, encoded and decoded through DepositTypeSerializer instead of the default enum
 * serializer.
 */
package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable
import ixleno.DepositTypeSerializer

@Serializable(with = DepositTypeSerializer::class)
public enum class DepositType {
    EXCLUSIVE,
    NONE,
}
