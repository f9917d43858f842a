/*
 * Kotlinx-serialization model of one text-search product result; id and name are required when
 * decoding.
 */
package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable

/**
 * The other fields default to null; price and productPrice are separate fields that nothing here
 * keeps consistent.
 */
@Serializable
public data class ApiTextSearchProduct(
    public val productId: ApiProductId,
    public val fullName: ApiProductName,
    public val price: ApiProductPrice? = null,
    public val productPrice: ApiProductPriceDetails? = null,
    public val numberOfServings: ApiNumberOfServings? = null,
    public val energyContent: List<ApiEnergyContent>? = null,
    public val imageUrl: ApiProductImageUrl? = null,
)
