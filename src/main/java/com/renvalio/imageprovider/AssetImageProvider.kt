package com.renvalio.imageprovider

import android.content.res.AssetManager
import app.config2.CountryCode

class AssetImageProvider(
    countryCode: CountryCode,
    private val assetManager: AssetManager,
) : ImageUrlProvider {

    private val cuisineImageDir = "popular_cuisine_images/${
        countryCode.name.lowercase()
    }"
    private val defaultImageDir = "popular_cuisine_images/default"

    private fun buildAssetUrl(dir: String, file: String): String {
        // dir and file are joined as given, so neither should start or end with a slash.
        return "file:///android_asset/$dir/$file"
    }

    private fun assetExists(dir: String, file: String): Boolean {
        // AssetManager.list may return null for the path, which counts as missing. The whole
        // folder is listed on every call and matched by exact name.
        val files = assetManager.list(dir) ?: return false
        return files.any { it == file }
    }

    private fun toWebpFileName(requestUrlTemplate: String, key: String): String {
        // An empty result means the template does not carry this key, and callers test for it
        // before touching the asset folder.
        if (!requestUrlTemplate.startsWith(key)) return ""

        // Keeps what follows the first slash, swaps hyphens for underscores and adds .webp, so
        // "xsell/cola-zero" gives "cola_zero.webp". With no slash, indexOf is -1, so the whole
        // template is kept.
        return requestUrlTemplate
            .substring(
                requestUrlTemplate.indexOf("/") + 1
            )
            .replace("-", "_")
            .plus(".webp")

    }

    override suspend fun getImageWithTransformation(request: ImageWithTransformationRequest): String {
        return ""
    }

    override suspend fun getLegacyDishImage(request: LegacyDishImageRequest): String {
        return request.dishSeoName
    }

    override suspend fun getDishImage(request: DishImageRequest): String {
        return getDishImageScaled(request)
    }

    override suspend fun getLandingHeroImage(request: LandingHeroImageRequest): String {
        return ""
    }

    override suspend fun getCategoryImage(request: CategoryImageRequest): String {
        return getCategoryImageScaled(request)
    }

    override suspend fun getDishImageScaled(request: DishImageRequest): String {
        val urlTemplate = request.urlTemplate

        // A matching cross-sell asset takes precedence over the pass-through prefix. When neither
        // applies, the result is empty.
        val assetFileName = toWebpFileName(urlTemplate, "xsell")
        if (assetFileName.isNotEmpty() && assetExists("branded_crosssell_images", assetFileName)) {
            return buildAssetUrl("branded_crosssell_images", assetFileName)
        }

        if (urlTemplate.startsWith(ALLOW_IMAGE)) {
            return urlTemplate.removePrefix(ALLOW_IMAGE)
        }

        return ""
    }

    override suspend fun getCategoryImageScaled(request: CategoryImageRequest): String {
        val urlTemplate = request.urlTemplate

        val assetFileName = toWebpFileName(urlTemplate, "default_category")
        if (assetFileName.isNotEmpty() && assetExists("category_grid_images", assetFileName)) {
            return buildAssetUrl("category_grid_images", assetFileName)
        }

        return ""
    }

    override suspend fun getCuisineIconUrl(request: CuisineIconRequest): String {
        return ""
    }

    override suspend fun getRestaurantImage(request: RestaurantImageRequest): String {
        return buildAssetUrl(
            dir = "restaurant_images",
            file = "${request.primaryCuisine}_${(request.restaurantId % 3) + 1}_@2x.jpg"
        )
    }

    override suspend fun getLegacyCategoryImage(request: LegacyCategoryImageRequest): String {
        return request.categoryId
    }

    override suspend fun getFilterImage(request: FilterImageRequest): String {
        return ""
    }

    companion object {
        // Prefix marking a template that is passed through as the image URL
        private const val ALLOW_IMAGE = "\u00a1allowImage!"
    }
}
