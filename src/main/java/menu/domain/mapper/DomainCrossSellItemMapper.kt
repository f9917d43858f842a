/*
 * Turns cross-sell recommendations into display items by looking up each recommendation's product
 * id in the given map of domain items and building the item from fields of both. Recommendations
 * with no matching domain item, or whose domain item `isItemSelfExcluded` reports as excluded, are
 * dropped. Feature flags and a country config are read while each item is built. A final pass then
 * overwrites every item's details flag with one value shared across the list.
 */
package menu.domain.mapper

import app.basket.display.CaloriesAndServings
import app.config2.BooleanCountryConfig
import app.domain.CrossSellImageInfo
import app.domain.DomainCrossSellItem
import app.flags.FeatureFlag
import app.menu.CrossSellRecommendation
import app.menu.EnergyDisplayMode
import app.menu.ImageSource
import app.menu.VariationType2
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.menu.model.mapper.IsItemSelfExcluded

class DomainCrossSellItemMapper(
    private val featureFlagManager: FeatureFlagResolver,
    private val isItemSelfExcluded: IsItemSelfExcluded,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
) {
    /**
     * Output keeps the order of `recommendations`, and a duplicated product id yields a duplicated
     * item. The per-item `isMaxHeight` is only an input to `syncShowDetails`, which replaces it.
     */
    suspend fun map(
        conversationId: String,
        recommendations: List<CrossSellRecommendation>,
        mapperDomainItems: Map<String, DomainCrossSellMapper.MapperDomainItem>,
    ): List<DomainCrossSellItem> = recommendations
        .mapNotNull { recommendation ->
            mapperDomainItems[recommendation.productId]
                ?.guardAlcoholicItem()
                ?.let { domainItem -> createDomainCrossSellItem(recommendation, domainItem, conversationId) }
        }
        .syncShowDetails()

    /**
     * Returning null when the check is true makes `mapNotNull` in `map` skip this recommendation.
     */
    private suspend fun DomainCrossSellMapper.MapperDomainItem.guardAlcoholicItem(): DomainCrossSellMapper.MapperDomainItem? =
        this.takeUnless { isItemSelfExcluded.invoke(it) }

    /**
     * `isAgeRestricted` is true when any label lowercases to exactly "alcohol" or when a minimum
     * purchase age is set. Price, ids, variation type and the promoted, complex and auction fields
     * come from the recommendation. Description and product info come from the domain item.
     */
    private fun createDomainCrossSellItem(
        recommendation: CrossSellRecommendation,
        domainItem: DomainCrossSellMapper.MapperDomainItem,
        conversationId: String
    ): DomainCrossSellItem = DomainCrossSellItem(
        conversationId = conversationId,
        productId = recommendation.productId,
        imageInfo = recommendation.mapImageModel(domainItem.images),
        name = recommendation.buildItemName(domainItem),
        price = recommendation.price,
        parentItemId = recommendation.parentItemId,
        variationType = recommendation.variationType,
        isPromoted = recommendation.isPromoted,
        description = domainItem.itemDescription,
        hasVariablePrice = domainItem.hasVariablePrice,
        isMaxHeight = domainItem.shouldShowDetails(),
        caloriesAndServings = domainItem.toDisplayItem(),
        initialProductInformation = domainItem.initialProductInfo,
        isComplex = recommendation.isComplex,
        isAgeRestricted = domainItem.labels.map { label -> label.lowercase() }
            .contains("alcohol") || domainItem.minPurchaseAge != null,
        auctionId = recommendation.auctionId
    )

    /**
     * Only the energy and servings strings are carried over. Both flags are fixed to false and the
     * display mode to NONE.
     */
    private fun DomainCrossSellMapper.MapperDomainItem.toDisplayItem(): CaloriesAndServings =
        CaloriesAndServings(
            energyContent = energyContent,
            numberOfServings = numberOfServings,
            false,
            false,
            EnergyDisplayMode.NONE,
        )

    private fun CrossSellRecommendation.mapImageModel(
        images: List<ImageSource>
    ): CrossSellImageInfo {
        // The first image whose source matches "Cloudinaryv2" exactly (case-sensitive) is used; if
        // there is none, the recommendation's own `imageUrl` applies.
        val cloudinaryImageUrl = images.find { it.source == "Cloudinaryv2" }?.path
        val imageUrl = cloudinaryImageUrl ?: this.imageUrl
        // The config is read again for each item, and its value becomes the 1:1 aspect ratio flag.
        val shouldShrinkImage = dishImageAspectRatioConfiguration.get()
        return CrossSellImageInfo(
            url = imageUrl,
            is1To1AspectRatio = shouldShrinkImage,
        )
    }

    /**
     * Example: blank energy, servings "2" and the servings flag on gives true, whatever the other
     * flags are.
     */
    private fun DomainCrossSellMapper.MapperDomainItem.shouldShowDetails(): Boolean =
        (energyContent.isNotBlank() && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_CALORIES))
                || (numberOfServings.isNotBlank() && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_SERVINGS))
                || (initialProductInfo?.deposit != null && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_DEPOSIT))

    private fun CrossSellRecommendation.buildItemName(
        domainItem: DomainCrossSellMapper.MapperDomainItem,
    ): String =
        when {
            // Example: item "Pizza" with variation "Large" gives "Pizza - Large". An empty
            // variation name falls back to the plain name.
            variationType == VariationType2.VARIATION && domainItem.variationName.isNotEmpty() -> "${domainItem.itemName} - ${domainItem.variationName}"
            else -> {
                domainItem.itemName
            }
        }

    // Applies one shared details flag to every item, set when any item matches.
    private fun List<DomainCrossSellItem>.syncShowDetails(): List<DomainCrossSellItem> {
        // Example: per-item flags false, true, false all become true. An empty list stays empty.
        val shouldShowAllDetails = any { it.isMaxHeight }
        return map { item -> item.copy(isMaxHeight = shouldShowAllDetails) }
    }
}
