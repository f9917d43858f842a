/*
 * Kotlinx-serialization model grouping a product's base price, deposit amount and deposit type.
 */
package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable
import ixleno.DepositTypeSerializer

/**
 * Every field defaults to null, so input without any of them still decodes.
 */
@Serializable
public data class ApiProductPriceDetails(
    public val basePrice: ApiProductPrice? = null,
    public val depositAmount: ApiDepositAmount? = null,
    @Serializable(with = DepositTypeSerializer::class)
    public val depositType: DepositType? = null,
)
