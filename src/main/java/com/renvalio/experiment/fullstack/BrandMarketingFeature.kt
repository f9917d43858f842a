package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag
import kotlinx.serialization.json.Json

/**
 * Marketing opt-in information for brands, read as JSON from the feature's "brandData" value.
 *
 * Works with country independent feature flag [FeatureFlag.ORDERS_BRAND_SIGNUP].
 */
class BrandMarketingFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(FeatureFlag.ORDERS_BRAND_SIGNUP, "feature_order_details_brand_signup") {

    private val remoteBrandData by featureFlag<String>("brandData")

    /**
     * The JSON is parsed on first access and then reused. If decoding throws, nothing is cached
     * and the next access parses again.
     */
    private val brandMarketingResponse by lazy {
        Json.decodeFromString<BrandMarketingResponse>(remoteBrandData)
    }

    /**
     * Returns null when brandId has no entry in brandIds.
     */
    fun getBrandInfo(brandId: String): BrandTelraVo? {
        return runCatching {
            brandMarketingResponse.brandIds[brandId]
        }.getOrNull()
    }

    companion object
}
