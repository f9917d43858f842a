/*
 * Turns per-item offer messages from several display sources into at most one menu offer message
 * per category. buildOffersByCategory keeps only items whose list holds a real promo offer and
 * gathers those items' messages for each category. It converts each message through toOffer and
 * the per-source mapper for its type. resolveCategoryOffer then picks one result, which may become
 * a category-wide message when the category's mix-and-match entry has a bogof or bogohp flag set.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.menu.model.mapper.BogofBogohpMixMatch
import app.basket.display.BasketOffer
import app.basket.display.Offer2 as CategoryOffer
import app.basket.display.OfferMessage as DisplayOfferMessage
import app.basket.display.Offer3 as OfferMessage
import app.basket.display.OfferTypes
import app.basket.display.Offer as PromoOffer
import app.domain.Category

class OfferMessageMapper {

    /**
     * Result keys are category ids in the iteration order of categoriesIdsToCategories, and a
     * category with no matching offers gets no entry, so an empty category map yields an empty
     * result.
     */
    fun buildOffersByCategory(
        categoriesIdsToCategories: Map<String, Category>,
        idsToGarviMex: LinkedHashMap<String, List<DisplayOfferMessage>>,
        categoryBogofBogohpMixMatchMap: Map<String, BogofBogohpMixMatch>,
    ): LinkedHashMap<String, DisplayOfferMessage> {
        val categoriesToOffers = LinkedHashMap<String, DisplayOfferMessage>()
        // An item survives only if its list contains at least one PromoOffer other than
        // PromoOffer.NoOffer, and then its whole list is kept. For example, [PromoOffer.NoOffer]
        // is dropped, while [PromoOffer.NoOffer, PromoOffer.FreeItem] is kept with both entries.
        val filteredGarviMex = idsToGarviMex.filterValues { returnedGarviMex ->
            returnedGarviMex
                .any { offer -> offer is PromoOffer && offer !is PromoOffer.NoOffer }
        }

        // Offers are gathered in filteredGarviMex's order, not in the order of category.itemIds,
        // and that order decides which offer resolveCategoryOffer treats as the first.
        categoriesIdsToCategories.values.forEach { category ->
            val categoryOffers = filteredGarviMex
                .filterKeys { category.itemIds.contains(it) }
                .flatMap { it.value }
            val categoryItemOffers = categoryOffers.map { categoryOfferMsg ->
                categoryOfferMsg.toOffer()
            }
            // Keys are compared with category.id one by one, so a map without this category leaves
            // the value null and turns the bogof/bogohp override off.
            val categoryBogofBogohpMixMatch = categoryBogofBogohpMixMatchMap.entries
                .firstOrNull { (categoryId, _) ->
                    categoryId == category.id
                }
            // The guard is required because resolveCategoryOffer calls first() and would throw on
            // an empty list. For a non-empty list it never returns null, so the category always
            // gets an entry.
            val categoryOffer: OfferMessage? = if (categoryItemOffers.isNotEmpty()) {
                resolveCategoryOffer(categoryItemOffers, categoryBogofBogohpMixMatch?.value)
            } else {
                null
            }
            categoryOffer?.let { offer ->
                categoriesToOffers[category.id] = offer
            }
        }
        return categoriesToOffers
    }

    // Differing offers within one category collapse into a single "has item with offer" message
    private fun resolveCategoryOffer(
        categoryItemOffers: List<OfferMessage>,
        categoryBogofBogohpOffer: BogofBogohpMixMatch?
    ): OfferMessage {
        // Worked example: a hidden Bogof and a visible FreeItem differ, so the result is
        // CategoryHasItemWithOffer(true), because at least one is visible. Three equal Bogof
        // offers with a bogof flag set become CategoryHasItemWithOffer carrying the first offer's
        // visibility, and without the flag the first Bogof is returned unchanged.
        val firstOffer = categoryItemOffers.first()
        // Each offer is compared only against the first one, using equals, so one differing entry
        // anywhere in the list is enough.
        val hasMultipleOfferTypes = categoryItemOffers
            .any { offerMessage -> offerMessage != firstOffer }

        return if (hasMultipleOfferTypes) {
            OfferMessage.CategoryHasItemWithOffer(categoryItemOffers.any { offerMessage -> offerMessage.isVisible })
        } else if (firstOffer !is OfferMessage.NoOffer && isBogofBogohpApplicable(categoryBogofBogohpOffer)) {
            // This is reached only when every offer equals the first and is not NoOffer. A uniform
            // NoOffer category is returned as NoOffer even when a flag is set.
            bogofOfferCreator(firstOffer.isVisible)
        } else {
            firstOffer
        }
    }

    /**
     * A missing mix-and-match entry counts as not applicable, and either flag alone is enough.
     */
    private fun isBogofBogohpApplicable(categoryBogofBogohpOffer: BogofBogohpMixMatch?): Boolean =
        categoryBogofBogohpOffer != null && (categoryBogofBogohpOffer.hasBogof || categoryBogofBogohpOffer.hasBogohp)

    // Maps a display offer message of any source to the menu's offer message
    private fun DisplayOfferMessage.toOffer(): OfferMessage {
        // Each branch hands off to the mapper for one source family, and all of them build their
        // result through the creator lambdas. Every result is therefore a new message, except
        // NoOffer.
        return when (this) {
            is PromoOffer -> this.mapPromoOfferMessage()
            is OfferMessage -> this.mapOfferResult()
            is OfferTypes -> this.mapItemOfferMessage()
            is BasketOffer -> this.mapFreeOfferMessage()
            is CategoryOffer -> this.mapCategoryOfferMessage()
        }
    }

    /**
     * Each subtype maps by kind: percentOfferCreator builds OfferMessage.Bogof,
     * discountOfferCreator builds FreeItem, itemOfferCreator builds the value-off item discount
     * and freeItemOfferCreator builds the percent-off item discount.
     */
    private fun PromoOffer.mapPromoOfferMessage(): OfferMessage = when (this) {
        is PromoOffer.Bogof ->
            percentOfferCreator(this.maxRedemptions, this.isVisible)
        is PromoOffer.FreeItem ->
            discountOfferCreator(this.maxRedemptions, this.isVisible)
        is PromoOffer.DiscountOffer.ValueOffOffer -> itemOfferCreator(
            this.discountAmount,
            this.label,
            this.maxRedemptions,
            this.isVisible
        )
        is PromoOffer.DiscountOffer.PercentOffOffer -> freeItemOfferCreator(
            this.discountPercentage,
            this.label,
            this.maxRedemptions,
            this.isVisible
        )
        is PromoOffer.NoOffer ->
            unavailableOfferCreator()
    }

    /**
     * Category-level sources follow the same kind-for-kind mapping as PromoOffer, with NullOffer
     * becoming NoOffer.
     */
    private fun CategoryOffer.mapCategoryOfferMessage(): OfferMessage = when (this) {
        is CategoryOffer.Bogof ->
            percentOfferCreator(this.maxRedemptions, this.isVisible)
        is CategoryOffer.FreeItem ->
            discountOfferCreator(this.maxRedemptions, this.isVisible)
        is CategoryOffer.DiscountOffer.WithValueOff -> itemOfferCreator(
            this.displayOrder,
            this.label,
            this.maxRedemptions,
            this.isVisible
        )
        is CategoryOffer.DiscountOffer.WithPercentOff -> freeItemOfferCreator(
            this.badgeCount,
            this.label,
            this.maxRedemptions,
            this.isVisible
        )
        is CategoryOffer.NullOffer ->
            unavailableOfferCreator()
    }

    /**
     * Menu messages map back to the same subtype they came from, including both category-level
     * messages, which are rebuilt with their visibility.
     */
    private fun OfferMessage.mapOfferResult(): OfferMessage = when (this) {
        is OfferMessage.Bogof ->
            percentOfferCreator(this.maxRedemptions, this.isVisible)
        is OfferMessage.FreeItem ->
            discountOfferCreator(this.maxRedemptions, this.isVisible)
        is OfferMessage.ItemLevelDiscountWithValueOff -> itemOfferCreator(
            this.displayOrder,
            this.label,
            this.maxRedemptions,
            this.isVisible
        )
        is OfferMessage.ItemLevelDiscountWithPercentOff -> freeItemOfferCreator(
            this.badgeCount,
            this.label,
            this.maxRedemptions,
            this.isVisible
        )
        is OfferMessage.CategoryWithSubCategoryHavingOffer ->
            freeDeliveryCreator(this.isVisible)
        is OfferMessage.CategoryHasItemWithOffer ->
            bogofOfferCreator(this.isVisible)
        is OfferMessage.NoOffer ->
            unavailableOfferCreator()
    }

    /**
     * Here the offer's isExclusiveOffer flag fills the last argument, which the other sources fill
     * with isVisible.
     */
    private fun OfferTypes.mapItemOfferMessage(): OfferMessage = when (this) {
        is OfferTypes.Bogof ->
            percentOfferCreator(this.maxRedemptions, this.isVisible)
        is OfferTypes.FreeItem ->
            discountOfferCreator(this.maxRedemptions, this.isVisible)
        is OfferTypes.Discount.ValueOff -> itemOfferCreator(
            this.discountAmount,
            this.offerId,
            this.maxRedemptions,
            this.isExclusiveOffer
        )
        is OfferTypes.Discount.PercentOff -> freeItemOfferCreator(
            this.discountPercentage,
            this.offerId,
            this.maxRedemptions,
            this.isExclusiveOffer
        )
        is OfferTypes.NoOffer ->
            unavailableOfferCreator()
    }

    /**
     * Basket offers supply no redemption limit, so every result from this mapper gets null for it.
     */
    private fun BasketOffer.mapFreeOfferMessage(): OfferMessage = when (this) {
        is BasketOffer.BogofOffer -> percentOfferCreator(null, this.isVisible)
        is BasketOffer.FreeItemOffer -> discountOfferCreator(null, this.isVisible)
        is BasketOffer.AmountOffer.WithValueOff -> itemOfferCreator(
            this.discountAmount,
            this.offerId,
            null,
            this.isVisible
        )
        is BasketOffer.AmountOffer.WithPercentOff -> freeItemOfferCreator(
            this.discountPercentage,
            this.offerId,
            null,
            this.isVisible
        )
        is BasketOffer.NoOffer ->
            unavailableOfferCreator()
    }

    /**
     * The creators are function-valued properties that the mappers call like methods. The discount
     * creators take their arguments in the order amount or percentage, id, limit, flag.
     */
    private val discountOfferCreator =
        { maxRedemptions: Int?, isExclusiveOffer: Boolean ->
            OfferMessage.FreeItem(
                maxRedemptions,
                isExclusiveOffer
            )
        }

    private val percentOfferCreator =
        { maxRedemptions: Int?, isExclusiveOffer: Boolean ->
            OfferMessage.Bogof(
                maxRedemptions,
                isExclusiveOffer
            )
        }

    /**
     * offerId goes into the message's label slot, matching how the promo and category sources pass
     * their label here.
     */
    private val itemOfferCreator =
        { discountAmount: Int, offerId: String, redemptionLimit: Int?, isExclusiveOffer: Boolean ->
            OfferMessage.ItemLevelDiscountWithValueOff(
                discountAmount,
                offerId,
                redemptionLimit,
                isExclusiveOffer
            )
        }

    private val freeItemOfferCreator =
        { discountPercentage: Int, offerId: String, redemptionLimit: Int?, isExclusiveOffer: Boolean ->
            OfferMessage.ItemLevelDiscountWithPercentOff(
                discountPercentage,
                offerId,
                redemptionLimit,
                isExclusiveOffer
            )
        }

    private val freeDeliveryCreator =
        { visibility: Boolean -> OfferMessage.CategoryWithSubCategoryHavingOffer(visibility) }

    /**
     * resolveCategoryOffer also uses this creator to emit the category-wide message when a
     * bogof/bogohp flag applies.
     */
    private val bogofOfferCreator =
        { visibility: Boolean -> OfferMessage.CategoryHasItemWithOffer(visibility) }

    /**
     * This returns the single NoOffer object rather than a new instance, so every NoOffer result
     * is the same object.
     */
    private val unavailableOfferCreator = { OfferMessage.NoOffer }
}
