/*
 * Builds a DomainCrossSells, holding an algorithm cross-sell and a branded one, from a CrossSell
 * response and the menu's DomainItems. map first flattens each item's variations into a lookup
 * keyed by variation id. It then logs and drops recommendations whose productId matches no
 * variation and splits the rest by isPromoted. Each group becomes one DomainCrossSell through
 * DomainCrossSellItemMapper, which receives the same lookup.
 */
package menu.domain.mapper

import app.domain.AgeRestrictionType
import app.domain.DomainCrossSell
import app.domain.DomainCrossSells
import app.domain.DomainItem
import app.menu.CrossSell
import app.menu.CrossSellRecommendation
import app.menu.ImageSource
import app.menu.InitialProductInformation
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import logging.LogLevel

class DomainCrossSellMapper(
    private val domainCrossSellItemMapper: DomainCrossSellItemMapper,
    private val menuLogger: MenuLogger,
) {

    /**
     * Combines one variation with its parent item's name, description, labels, images and purchase
     * age, so a recommendation resolves through a single lookup by variation id.
     */
    data class MapperDomainItem(
        val variationId: String,
        val variationName: String,
        val itemName: String,
        val itemDescription: String,
        val hasVariablePrice: Boolean,
        val energyContent: String,
        val numberOfServings: String,
        val initialProductInfo: InitialProductInformation?,
        val labels: List<String>,
        val images: List<ImageSource>,
        val excludableTypes: List<AgeRestrictionType>,
        val minPurchaseAge: Int?
    )

    private fun toMapperDomainItems(domainItems: List<DomainItem>): Map<String, MapperDomainItem> {
        /**
         * Each item contributes one entry per variation, and a null description is replaced before
         * storing. associateBy keeps the last entry when two variations share an id, so a later
         * duplicate overwrites an earlier one.
         */
        return domainItems.map { domainItem ->
            domainItem.variations.map { variation ->
                MapperDomainItem(
                    variationId = variation.id,
                    variationName = variation.name,
                    itemName = domainItem.name,
                    itemDescription = domainItem.description ?: "",
                    hasVariablePrice = domainItem.hasVariablePrice,
                    energyContent = variation.nutritionalInfo.energyDisplay,
                    numberOfServings = variation.numberOfServings.servingsDisplay,
                    initialProductInfo = variation.initialProductInformation,
                    labels = domainItem.labels,
                    images = domainItem.images,
                    excludableTypes = variation.excludableTypes,
                    minPurchaseAge = domainItem.minPurchaseAge
                )
            }
        }.flatten()
            .associateBy { it.variationId }
    }

    /**
     * Promoted cross-sells take the banner title and the others take the plain title; the result
     * becomes the DomainCrossSell title.
     */
    private fun getCrossSellId(
        isPromoted: Boolean,
        crossSell: CrossSell
    ): String? {
        return if (isPromoted) {
            crossSell.bannerTitle
        } else {
            crossSell.title
        }
    }

    private suspend fun getDomainCrossSell(
        crossSellByIsPromoted: Map<Boolean, List<CrossSellRecommendation>>,
        mapperDomainItems: Map<String, MapperDomainItem>,
        isPromoted: Boolean,
        crossSell: CrossSell,
        conversationId: String
    ): DomainCrossSell? {
        // A missing key means no matched recommendation has this isPromoted value, so the slot is
        // null rather than an empty cross-sell.
        val selectedCrossSellRecommendations = crossSellByIsPromoted[isPromoted] ?: return null
        return DomainCrossSell(
            title = getCrossSellId(isPromoted, crossSell),
            restaurantId = crossSell.restaurantId,
            recommendations = domainCrossSellItemMapper.map(
                conversationId,
                selectedCrossSellRecommendations,
                mapperDomainItems
            ),
            conversationId = conversationId
        )
    }

    suspend fun map(
        crossSell: CrossSell,
        conversationId: String,
        domainItems: List<DomainItem>,
    ): DomainCrossSells {

        val mapperDomainItems = toMapperDomainItems(domainItems)

        // first holds recommendations whose productId matches a variation id, and second holds
        // those that match none.
        val partitionedRecommendations = crossSell.recommendations.partition { recommendation ->
            mapperDomainItems[recommendation.productId] != null
        }

        // Unmatched recommendations are only logged at INFO level and are never passed to the item
        // mapper.
        partitionedRecommendations.second.forEach { recommendation ->
            menuLogger.logEvent(
                OrderingEvent.ErrorEvent.OfferError.CrossSellItemNotFoundError,
                message = "DomainCrossSellMapper.map() - Did not find item with id: ${recommendation.productId}",
                logType = LogLevel.INFO
            )
        }

        // Example: matched A (promoted) and C (not promoted) give {true=[A], false=[C]}. If only A
        // matched, the false key is absent and algorithmCrossSell is null.
        val crossSellByIsPromoted = partitionedRecommendations.first.groupBy { it.isPromoted }

        return DomainCrossSells(
            algorithmCrossSell = getDomainCrossSell(
                crossSellByIsPromoted = crossSellByIsPromoted,
                isPromoted = false,
                crossSell = crossSell,
                conversationId = conversationId,
                mapperDomainItems = mapperDomainItems
            ),
            brandedCrossSell = getDomainCrossSell(
                crossSellByIsPromoted = crossSellByIsPromoted,
                isPromoted = true,
                crossSell = crossSell,
                conversationId = conversationId,
                mapperDomainItems = mapperDomainItems
            )
        )
    }
}
