/*
 * Turns a DisplayItemSelectorItem into the ordered list of MenuListItem rows that the item
 * selector renders. The public toDisplayItems either hands checkout-ready items to the injected
 * ProductDetailsSectionsMapper or builds the rows itself. Simple items get a header, notes and
 * recommendations. Complex items also get variation rows, modifier-group headers with their
 * modifier rows, and deal-group sections, shown either as expandable cards or as inline lists that
 * stop at the first unsatisfied group. The private helpers keep no state and derive completion
 * flags, totals and stable ids from the quantities on the input, while the injected resolver helps
 * decide whether a missing-item reminder is appended.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.CaloriesAndServings
import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifier
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorOffers
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuListItem
import app.basket.display.VisibilityOption
import app.basket.display.isFreeItem
import app.basket.display.isCheckoutReady
import app.basket.display.isExclusiveFreeItem
import app.basket.display.isSatisfied
import app.basket.display.whenFreeItem
import app.freeitem.FreeItemDomain
import app.freeitem.hasSingleFreeItem
import model.ItemRecommendationsUiModel
import model.ProductCustomizationUiModel
import app.menu.ImageSource
import app.menu.InitialProductInformation

/**
 * Holds only its two collaborators: the resolver is asked whether the item is fully qualified
 * before the missing-item reminder is added, and the sections mapper builds the whole list for
 * checkout-ready items.
 */
class DisplayItemMapper2(
    private val isQualifiedResolver: DisplayItemQualifiedResolver,
    private val displayProductDetailsItemSelectorMapper: ProductDetailsSectionsMapper,
) {

    /**
     * For a deal variation whose isDisplayable is true, gives an empty CaloriesAndServings, so the
     * modifier headers built in buildGroupItems carry the variation's nutrition only when the flag
     * is false.
     */
    private fun toCaloriesAndServings(variation: DisplayItemSelectorDealVariation): CaloriesAndServings =
        when (variation.isDisplayable) {
            true -> CaloriesAndServings()
            false -> variation.caloriesAndServings
        }

    /**
     * Builds the inline header for a deal group. It is complete when the chosen quantities add up
     * exactly to numberOfChoices, and its stable id is the hash of the group id.
     */
    private fun mapDealGroup(
        displayItem: DisplayItemSelectorDealGroup,
        isFreeItem: Boolean,
    ): MenuListItem.VariationHeader =
        MenuListItem.VariationHeader(
            name = displayItem.name,
            price = calculateDealGroupTotal(displayItem),
            numberOfChoices = displayItem.numberOfChoices,
            quantity = displayItem.quantity,
            isComplete = isDealGroupFull(displayItem),
            isAutoSelected = displayItem.isAutoSelected,
            showErrorPrompt = displayItem.hasError,
            isFreeItem = isFreeItem,
            stableId = displayItem.id.hashCode().toLong(),
        )

    /**
     * Mirrors toCaloriesAndServings: product information is dropped, as null, when the variation's
     * isDisplayable is true.
     */
    private fun toProductInfo(variation: DisplayItemSelectorDealVariation): InitialProductInformation? =
        when (variation.isDisplayable) {
            true -> null
            false -> variation.initialProductInformation
        }

    /**
     * Sums quantity times additionPrice over all variations. For example, quantities 2 and 1 at
     * prices 0.5 and 1.0 give 2.0. Variations with quantity 0 add nothing, so an untouched group
     * totals 0.0.
     */
    private fun calculateDealGroupTotal(deal: DisplayItemSelectorDealGroup): Double {
        val total = deal.variations.sumOf { it.quantity * it.additionPrice }
        if (total > 0.0) {
            deal.variations[0].additionPrice
        }

        return total
    }

    /**
     * Maps a deal group's variations to rows. With the default isVariationCarouselView of false,
     * every variation passes the filter. In carousel mode, only variations whose dealGroupId
     * equals selectedDealGroupId are kept, and the others become null and are filtered out.
     */
    private fun mapVariationItems(
        entityDeal: DisplayItemSelectorDealGroup,
        restaurantId: String,
        selectedDealGroupId: String? = null,
        isVariationCarouselView: Boolean = false,
    ): List<MenuListItem.DealVariation> =
        entityDeal.variations
            .mapIndexed { index, item ->
                if (selectedDealGroupId == item.dealGroupId || !isVariationCarouselView) {
                    // Each row reads its group-wide flags from entityDeal. Only the last row shows
                    // the group's error prompt, so it appears once under the list. The stable id
                    // hashes "id dealGroupId", which separates a variation that appears in several
                    // deal groups.
                    MenuListItem.DealVariation(
                        id = item.id,
                        dealGroupId = item.dealGroupId,
                        name = item.name,
                        description = item.description,
                        price = item.additionPrice,
                        minChoices = item.minChoices,
                        maxChoices = item.maxChoices,
                        quantity = item.quantity,
                        isAutoSelected = entityDeal.isAutoSelected,
                        isOffline = item.isOffline,
                        isSingleSelectionGroup = entityDeal.numberOfChoices == 1,
                        isMultiSelectGroupMaxReached = isDealGroupComplete(entityDeal),
                        showErrorPrompt = index == entityDeal.variations.lastIndex &&
                                entityDeal.hasError,
                        caloriesAndServings = item.caloriesAndServings,
                        initialProductInformation = item.initialProductInformation,
                        restaurantId = restaurantId,
                        images = item.images,
                        labels = item.labels,
                        hasDishImage = item.hasDishImages,
                        minPurchaseAge = item.minPurchaseAge,
                        stableId = item.id.plus(" ").plus(item.dealGroupId).hashCode()
                            .toLong()
                    )
                } else {
                    // A null here marks a variation from another deal group in carousel mode,
                    // which filterNotNull then removes.
                    null
                }
            }
            .filterNotNull()

    /**
     * Header shown instead of the normal item header when the selector is opened for a free item.
     * Its stable id is the fixed FreeItemHeader section id.
     */
    private fun toFreeItemHeader(freeItem: FreeItemDomain): MenuListItem.FreeItemHeader =
        MenuListItem.FreeItemHeader(
            title = freeItem.title,
            subtitle = freeItem.subtitle,
            stableId = MenuSectionType.FreeItemHeader.stableId,
        )

    /**
     * Builds the top header for the item. hasMultipleVariations and singleVariationId both depend
     * on the variation count: with exactly one variation, its id is passed, and otherwise null.
     */
    private fun toItemHeader(
        item: DisplayItemSelectorItem,
        displayItemOffers: ItemSelectorOffers,
    ): MenuListItem.Header =
        MenuListItem.Header(
            id = item.id,
            displayItemOffers = displayItemOffers,
            name = item.name,
            description = item.description,
            labels = item.labels,
            basePrice = item.price,
            priceBeforeDiscount = item.priceBeforeDiscount,
            hasVariablePrice = item.hasVariablePrice,
            hasMultipleVariations = item.variations.size > 1,
            singleVariationId = getSingleVariationName(item.variations),
            restaurantId = item.restaurantId,
            images = item.images,
            isComplex = item.isComplex,
            caloriesAndServings = item.caloriesAndServings,
            initialProductInformation = item.initialProductInformation,
            offerMessage = item.offerMessage,
            isSimpleItemWithNote = !item.isComplex && item.showCustomerNotes != VisibilityOption.HIDE,
            groupInitiatorName = item.groupSummary?.let {
                // A group initiator name is shown only to members who did not start the group
                // order. It stays null when there is no group summary or when the viewer is the
                // initiator.
                if (!it.isInitiator) {
                    it.initiatorName
                } else {
                    null
                }
            },
            hasCustomizations = item.isComplex && item.productCustomizationsUiModel.isNotEmpty(),
            minPurchaseAge = item.minPurchaseAge,
            lowestPrice = item.lowestPrice,
            stableId = MenuSectionType.Header.stableId,
        )

    /**
     * True only for a free item whose price is negative. Such modifiers are shown at 0.0 and left
     * out of group totals.
     */
    private fun isFreeZeroPrice(
        isFreeItem: Boolean,
        price: Double,
    ) = isFreeItem && price < 0

    /**
     * Uses an exact match with maxChoices, so a group whose quantities sum past maxChoices reads
     * as not at its maximum.
     */
    private fun areAllModifiersSelected(modifierGroup: DisplayItemSelectorModifierGroup): Boolean =
        modifierGroup.modifiers.sumOf { it.quantity } == modifierGroup.maxChoices

    private fun isSingleSelection(item: DisplayItemSelectorModifierGroup): Boolean =
        item.maxChoices == 1

    /**
     * Exact match of the summed variation quantities against numberOfChoices. For example,
     * numberOfChoices 2 with quantities 1 and 1 is full, while 1 and 0 is not.
     */
    private fun isDealGroupFull(item: DisplayItemSelectorDealGroup): Boolean =
        item.variations.sumOf { it.quantity } == item.numberOfChoices

    /**
     * A required single choice means exactly one pick: both minChoices and maxChoices equal 1.
     */
    private fun isSingleRequiredSelection(itemModifierGroup: DisplayItemSelectorModifierGroup): Boolean =
        itemModifierGroup.maxChoices == 1 && itemModifierGroup.minChoices == 1

    /**
     * A group with minChoices 0 can be skipped, so its modifier rows are flagged optional.
     */
    private fun isEmptyGroup(itemModifierGroup: DisplayItemSelectorModifierGroup): Boolean =
        itemModifierGroup.minChoices == 0

    private fun toCustomizationsItem(itemRecommendationsUiModel: List<ItemRecommendationsUiModel>): MenuListItem.ItemRecommendationsCarousel =
        MenuListItem.ItemRecommendationsCarousel(
            uiModel = itemRecommendationsUiModel,
            stableId = MenuSectionType.Customizations.stableId,
        )

    private fun toMissingItemReminder(): MenuListItem.MissingItemReminder =
        MenuListItem.MissingItemReminder(
            stableId = MenuSectionType.MissingItemReminder.stableId
        )

    /**
     * Satisfied once the selected quantity reaches minChoices. A group with minChoices 0 is
     * therefore always satisfied, even with nothing picked.
     */
    private fun isGroupSatisfied(itemModifierGroup: DisplayItemSelectorModifierGroup): Boolean =
        itemModifierGroup.modifiers.sumOf { it.quantity } >= itemModifierGroup.minChoices

    private fun countSelectedModifiers(itemModifierGroup: DisplayItemSelectorModifierGroup): Int =
        itemModifierGroup.modifiers.sumOf { it.quantity }

    /**
     * Emits, for the selected variation, each modifier group's header followed by its modifier
     * rows. If no variation is selected, the first one is used, so variations must not be empty in
     * that case. Nutrition and product info are left empty here, unlike in buildGroupItems.
     */
    private fun buildModifierGroupRows(
        variations: List<ItemSelectorVariation>,
        isFreeItem: Boolean,
        dealGroupId: String? = null,
        optionalSurtitle: String = ""
    ): List<MenuListItem> {
        // Falls back to the first variation so that modifier rows can be built before the user
        // picks one.
        val selected = findSelectedVariation(variations) ?: variations[0]
        val modifierGroups = selected.modifierGroups
        val result = mutableListOf<MenuListItem>()

        modifierGroups.forEach { group ->
            result.add(
                toModifierGroupItem(
                    modifierGroup = group,
                    optionalSurtitle = optionalSurtitle,
                    isFreeItem = isFreeItem,
                    caloriesAndServings = CaloriesAndServings(),
                    initialProductInfo = null,
                    dealGroupId = dealGroupId
                )
            )
            result.addAll(
                toModifierItems(
                    modifierGroup = group,
                    modifiers = group.modifiers,
                    isFreeItem = isFreeItem,
                    dealGroupId = dealGroupId
                )
            )
        }
        return result
    }

    /**
     * The header's price is the sum of the chosen modifiers. Its quantity is the total picked, and
     * it is complete once minChoices is met. The stable id hashes "groupId dealGroupId"; a null
     * dealGroupId is appended as the text "null", so plain item groups still get a consistent id.
     */
    private fun toModifierGroupItem(
        modifierGroup: DisplayItemSelectorModifierGroup,
        optionalSurtitle: String,
        isFreeItem: Boolean,
        caloriesAndServings: CaloriesAndServings,
        initialProductInfo: InitialProductInformation?,
        dealGroupId: String?,
    ): MenuListItem.ModifierHeader =
        MenuListItem.ModifierHeader(
            id = modifierGroup.id,
            surtitle = optionalSurtitle,
            name = modifierGroup.name,
            price = sumModifierPrices(modifierGroup.modifiers, isFreeItem),
            minChoices = modifierGroup.minChoices,
            maxChoices = modifierGroup.maxChoices,
            quantity = countSelectedModifiers(modifierGroup),
            isComplete = isGroupSatisfied(modifierGroup),
            isAutoSelected = modifierGroup.isAutoSelected,
            showErrorPrompt = modifierGroup.hasError,
            caloriesAndServings = caloriesAndServings,
            initialProductInformation = initialProductInfo,
            stableId = modifierGroup.id.plus(" ").plus(dealGroupId).hashCode().toLong(),
        )

    /**
     * Only modifiers with a positive quantity count. For a free item, negative-priced ones are
     * also dropped. For example, modifiers with quantity 2 at 0.5 and quantity 0 at 1.0 total 1.0.
     */
    private fun sumModifierPrices(modifiers: List<DisplayItemSelectorModifier>, isFreeItem: Boolean) =
        modifiers
            .filter { it.quantity > 0 }
            .filterNot { isFreeZeroPrice(isFreeItem, it.additionalPrice) }
            .sumOf { it.quantity * it.additionalPrice }

    /**
     * Every modifier row repeats its group's flags (optional, required single choice, single
     * selection, max reached) so that each row can be drawn on its own. Only the last row in the
     * group carries the error prompt.
     */
    private fun toModifierItems(
        modifierGroup: DisplayItemSelectorModifierGroup,
        modifiers: List<DisplayItemSelectorModifier>,
        isFreeItem: Boolean,
        dealGroupId: String?
    ): List<MenuListItem.Modifier> =
        modifiers.mapIndexed { index, modifier ->
            MenuListItem.Modifier(
                id = modifier.id,
                groupId = modifierGroup.id,
                dealGroupId = dealGroupId,
                name = modifier.name,
                price = toModifierPrice(modifier, isFreeItem),
                minChoices = modifier.minChoices,
                maxChoices = modifier.maxChoices,
                quantity = modifier.quantity,
                isOptional = isEmptyGroup(modifierGroup),
                isAutoSelected = modifierGroup.isAutoSelected,
                isRequiredSingleSelection = isSingleRequiredSelection(modifierGroup),
                isOffline = modifier.isOffline,
                isGroupMaxReached = areAllModifiersSelected(modifierGroup),
                isSingleSelectionGroup = isSingleSelection(modifierGroup),
                showErrorPrompt = index == modifiers.lastIndex && modifierGroup.hasError,
                caloriesAndServings = modifier.caloriesAndServings,
                initialProductInformation = modifier.initialProductInformation,
                minPurchaseAge = modifier.minPurchaseAge,
                stableId = modifier.id.plus(" ").plus(modifier.groupId).plus(" ")
                    .plus(dealGroupId).hashCode()
                    .toLong(),
            )
        }

    /**
     * Customizations and the recommendations carousel from toCustomizationsItem both use the
     * Customizations section stable id.
     */
    private fun toProductCustomizationsItem(productCustomizationsUiModel: List<ProductCustomizationUiModel>): MenuListItem.Customizations =
        MenuListItem.Customizations(
            uiModel = productCustomizationsUiModel,
            stableId = MenuSectionType.Customizations.stableId,
        )

    /**
     * Only variation headers and modifier headers count towards hasMultipleSelectableItems.
     * Deal-group cards and plain rows do not count.
     */
    private fun MenuListItem.isSelectableItem() =
        this is MenuListItem.VariationHeader ||
                this is MenuListItem.ModifierHeader

    /**
     * Mirrors the filter in sumModifierPrices: a free item's negative price is displayed as 0.0,
     * and any other price is shown unchanged.
     */
    private fun toModifierPrice(modifier: DisplayItemSelectorModifier, isFreeItem: Boolean) =
        if (isFreeZeroPrice(isFreeItem, modifier.additionalPrice)) {
            0.0
        } else {
            modifier.additionalPrice
        }

    /**
     * Appends the single free-item card only when hasSingleFreeItem holds, and then uses the first
     * entry of freeItems. Otherwise the list is left as it was.
     */
    private fun addFreeItem(
        list: MutableList<MenuListItem>,
        restaurantId: String,
        domainFreeItem: FreeItemDomain,
    ) {
        if (domainFreeItem.hasSingleFreeItem()) {
            list.add(
                toSingleFreeItem(
                    item = domainFreeItem.freeItems.first(),
                    restaurantId = restaurantId,
                ),
            )
        }
    }

    private fun toSingleFreeItem(item: FreeItemDomain.FreeItem, restaurantId: String): MenuListItem.SingleFreeItemHeader =
        MenuListItem.SingleFreeItemHeader(
            name = item.name,
            description = item.description,
            restaurantId = restaurantId,
            images = item.images,
            caloriesAndServings = item.caloriesAndServings,
            initialProductInformation = item.initialProductInformation,
            stableId = MenuSectionType.SingleFreeItemHeader.stableId,
        )

    /**
     * Picks the first variation with a positive quantity, or else the last variation, and returns
     * that variation's last image. The result is null when there are no variations or no images.
     */
    private fun findDealProductInfo(deal: DisplayItemSelectorDealGroup): ImageSource? {
        val first = deal.variations.firstOrNull { it.quantity > 0 }
            ?: deal.variations.lastOrNull()

        return first?.images?.lastOrNull()
    }

    /**
     * Lists the names of the chosen variations, or of all variations when none is chosen. For
     * example, A(0), B(1), C(2) gives "B, C", while all zero quantities give "A, B, C".
     */
    private fun joinProductNames(deal: DisplayItemSelectorDealGroup): String {
        val productNames = deal.variations
            .filter { it.quantity > 0 }
            .map { it.name }

        return productNames.takeIf { it.isNotEmpty() }?.joinToString(", ") ?: run {
            deal.variations.joinToString(", ") { it.name }
        }
    }

    /**
     * Builds the collapsed card for a deal group in carousel mode. The card is complete only when
     * isDealGroupValid passes, and isEnabled comes from the caller's running gate in
     * buildSingleSelectionItems.
     */
    private fun toDealGroupItem(
        dealGroup: DisplayItemSelectorDealGroup,
        isFreeItem: Boolean,
        isDisplayable: Boolean,
    ): MenuListItem.DealGroupHeaderCard {
        return MenuListItem.DealGroupHeaderCard(
            id = dealGroup.id,
            image = findDealProductInfo(dealGroup),
            title = dealGroup.name,
            description = joinProductNames(dealGroup),
            isComplete = isDealGroupValid(dealGroup),
            isFreeItem = isFreeItem,
            isEnabled = isDisplayable,
            stableId = dealGroup.id.hashCode().toLong(),
        )
    }

    /**
     * Passes an empty MapperMarker as the route when delegating checkout-ready items.
     */
    private fun createDefaultOptions(): MapperMarker {
        return object : MapperMarker {}
    }

    /**
     * Only multi-choice groups can reach this state. For example, numberOfChoices 3 with
     * quantities 1 and 2 gives true, while a group with numberOfChoices 1 always gives false.
     */
    private fun isDealGroupComplete(dealGroup: DisplayItemSelectorDealGroup): Boolean {
        return if (dealGroup.numberOfChoices > 1) {
            dealGroup.variations.sumOf { it.quantity } == dealGroup.numberOfChoices
        } else false
    }

    private fun findSelectedVariation(variations: List<ItemSelectorVariation>): ItemSelectorVariation? =
        variations.firstOrNull { it.isSelected }

    /**
     * Despite its name, this returns the id of the only variation, and null whenever there are
     * zero or several variations.
     */
    private fun getSingleVariationName(itemVariations: List<ItemSelectorVariation>) =
        if (itemVariations.size == 1) {
            itemVariations[0].id
        } else null

    /**
     * True when any deal variation has isDisplayable set. Both deal builders use it to decide
     * whether to show the group's header and variation rows.
     */
    private fun hasUnavailableVariation(dealVariations: List<DisplayItemSelectorDealVariation>): Boolean =
        dealVariations.any { it.isDisplayable }

    /**
     * Variation rows are shown when any variation has isDisplayable set, except when the selector
     * was opened for an exclusive free item.
     */
    private fun isVariationPending(item: DisplayItemSelectorItem): Boolean =
        item.variations.any { it.isDisplayable } && !item.itemSelectorCaller.isExclusiveFreeItem

    /**
     * A group must first be full. After that, every modifier group of the relevant variations must
     * meet its minChoices.
     */
    private fun isDealGroupValid(dealGroup: DisplayItemSelectorDealGroup): Boolean {
        if (!isDealGroupFull(dealGroup)) return false

        // For a single choice, the relevant variation is the chosen one, or the last one when
        // nothing is chosen. A group with no variations already fails the fullness check unless
        // numberOfChoices is 0, and then returns false here.
        if (dealGroup.numberOfChoices == 1) {
            val single = dealGroup.variations.firstOrNull { it.quantity > 0 } ?: dealGroup.variations.lastOrNull() ?: return false
            return single.modifierGroups.all { isGroupSatisfied(it) }
        }

        // For multi-choice groups, every chosen variation's modifier groups are checked. An empty
        // selection is rejected outright.
        val selectedVariations = dealGroup.variations
            .filter { it.quantity > 0 }

        return selectedVariations.isNotEmpty() &&
                selectedVariations.all { variation -> variation.modifierGroups.all { isGroupSatisfied(it) } }
    }

    /**
     * Entry point. The order of checks matters: checkout-ready items go straight to the sections
     * mapper, even when they are complex.
     */
    fun toDisplayItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: ItemSelectorOffers,
    ): List<MenuListItem> {
        if (item.isCheckoutReady()) {
            return displayProductDetailsItemSelectorMapper.mapSections(
                route = createDefaultOptions(),
                item = item,
                displayItemOffers = displayItemOffers,
            )
        }

        return if (item.isComplex) {
            buildComplexItems(item, displayItemOffers)
        } else {
            buildSingleItemRows(item, displayItemOffers)
        }
    }

    /**
     * Adds sections in a fixed order: header, customizations, variation rows, modifier and deal
     * rows, notes, recommendations, and then the reminder. The reminder is last because it counts
     * the selectable headers already added.
     */
    private fun buildComplexItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: ItemSelectorOffers,
    ): List<MenuListItem> {
        val result = mutableListOf<MenuListItem>()

        // whenFreeItem runs exactly one of the two actions. Free items get the free-item header
        // and possibly a single free-item card in place of the normal item header.
        item.itemSelectorCaller.whenFreeItem(
            defaultAction = {
                result.add(toItemHeader(item, displayItemOffers))
            },
            freeItemAction = {
                result.add(toFreeItemHeader(it.domainFreeItem))
                addFreeItem(result, item.restaurantId, it.domainFreeItem)
            },
        )
        if (item.productCustomizationsUiModel.isNotEmpty()) {
            result.add(toProductCustomizationsItem(item.productCustomizationsUiModel))
        }

        val selected = findSelectedVariation(item.variations)
        val isVariationPending = isVariationPending(item)

        val isFreeItem = item.itemSelectorCaller.isFreeItem()

        // While a variation choice is pending, modifier and deal rows appear only after some
        // variation is selected. When it is not pending, they are built at once from the selected
        // or first variation.
        if (isVariationPending) {
            val variationRows = toVariationRows(item.variations, item.hasVariationError, isFreeItem)
            // In carousel view, the variation rows are wrapped in one carousel row whose stable id
            // comes from the first variation's id. No variation header is added, so it does not
            // count towards the reminder.
            if (item.isVariationCarouselView) {
                result.add(
                    MenuListItem.CarouselVariation(
                        variations = variationRows,
                        stableId = item.variations.first().id.hashCode().toLong(),
                    )
                )
            } else {
                // In list view, a variation header comes first and counts as a selectable header
                // for the missing-item reminder.
                result.add(toVariationHeader(selected, item.hasVariationError, isFreeItem))
                result.addAll(variationRows)
            }

            if (item.variations.any { it.isSelected } ) {
                result.addAll(buildModifierGroupRows(item.variations, isFreeItem))
                result.addAll(buildDealItems(item, isFreeItem))
            }
        } else {
            result.addAll(buildModifierGroupRows(item.variations, isFreeItem))
            result.addAll(buildDealItems(item, isFreeItem))
        }

        if (item.showCustomerNotes == VisibilityOption.SHOW_ENABLED) {
            result.add(toCustomerNotesItem(item))
        }

        if (item.displayItemSelectorCarouselData.itemRecommendationsUiModel.isNotEmpty()) {
            result.add(toCustomizationsItem(item.displayItemSelectorCarouselData.itemRecommendationsUiModel))
        }

        // The reminder is added only when the resolver reports the item as not fully qualified and
        // there are at least two variation or modifier headers. For example, with one variation
        // header and one modifier header, the reminder is shown.
        if (!isQualifiedResolver.isFullyQualified(item) && hasMultipleSelectableItems(result)) {
            result.add(toMissingItemReminder())
        }
        return result
    }

    /**
     * Simple items skip variations, modifiers and deals: only the header or free-item rows, notes
     * and recommendations are added.
     */
    private fun buildSingleItemRows(
        item: DisplayItemSelectorItem,
        displayItemOffers: ItemSelectorOffers,
    ): List<MenuListItem> {
        val result = mutableListOf<MenuListItem>()

        item.itemSelectorCaller.whenFreeItem(
            defaultAction = {
                result.add(toItemHeader(item, displayItemOffers))
            },
            freeItemAction = {
                result.add(toFreeItemHeader(it.domainFreeItem))
                addFreeItem(result, item.restaurantId, it.domainFreeItem)
            },
        )
        if (item.showCustomerNotes == VisibilityOption.SHOW_ENABLED) {
            result.add(toCustomerNotesItem(item))
        }

        if (item.displayItemSelectorCarouselData.itemRecommendationsUiModel.isNotEmpty()) {
            result.add(toCustomizationsItem(item.displayItemSelectorCarouselData.itemRecommendationsUiModel))
        }

        return result
    }

    /**
     * The carousel-view flag picks the deal layout: expandable cards, one open at a time, or
     * inline lists that stop at the first unsatisfied group.
     */
    private fun buildDealItems(item: DisplayItemSelectorItem, isFreeItem: Boolean): List<MenuListItem> =
        if (item.isVariationCarouselView) {
            buildSingleSelectionItems(item, isFreeItem)
        } else {
            buildMultiSelectionItems(item, isFreeItem)
        }

    /**
     * Emits one card per deal group that passes hasUnavailableVariation. Only the card whose id
     * matches selectedDealGroupClickedId is expanded, and only when isDealGroupVariationDisplayed
     * is set and every earlier shown group is valid.
     */
    private fun buildSingleSelectionItems(
        item: DisplayItemSelectorItem,
        isFreeItem: Boolean,
    ): List<MenuListItem> {
        val selected = findSelectedVariation(item.variations) ?: item.variations[0]
        val dealGroups = selected.dealGroups
        val result = mutableListOf<MenuListItem>()
        var optionalSurtitle = ""
        // Stays true only while every preceding deal group has been completed
        var isDisplayable = true

        // Groups that are skipped by continue do not update isDisplayable, so they never disable
        // the cards after them.
        for (dealGroup in dealGroups) {
            if (!hasUnavailableVariation(dealGroup.variations)) continue
            result.add(
                toDealGroupItem(
                    dealGroup = dealGroup,
                    isFreeItem = isFreeItem,
                    isDisplayable = isDisplayable,
                ),
            )

            // Expanded content is the variation list, then the modifier rows once the group is
            // satisfied, then a Done button that is enabled only when the group is valid.
            if (item.isDealGroupVariationDisplayed && item.selectedDealGroupClickedId == dealGroup.id && isDisplayable) {
                result.addAll(
                    mapVariationItems(
                        entityDeal = dealGroup,
                        restaurantId = item.restaurantId,
                        selectedDealGroupId = item.selectedDealGroupClickedId,
                    )
                )

                // optionalSurtitle is declared outside the loop, so a single-choice group's chosen
                // name is kept for later groups until another expanded single-choice group
                // replaces it.
                if (dealGroup.numberOfChoices == 1) {
                    optionalSurtitle = dealGroup.variations.firstOrNull { it.quantity > 0 }?.name.orEmpty()
                }

                if (dealGroup.isSatisfied()) {
                    // A group with one variation whose name is not blank uses that name as the
                    // surtitle. Any other group falls back to optionalSurtitle.
                    val surtitle = if (dealGroup.variations.size == 1 && dealGroup.variations[0].name.trim().isNotEmpty()) {
                        dealGroup.variations[0].name
                    } else {
                        optionalSurtitle
                    }
                    result.addAll(
                        buildGroupItems(
                            variations = dealGroup.variations,
                            dealGroupId = dealGroup.id,
                            optionalSurtitle = surtitle,
                            isFreeItem = isFreeItem
                        )
                    )
                }

                result.add(MenuListItem.DealGroupDoneButton(isEnabled = isDealGroupValid(dealGroup)))
            }

            // After one invalid group, every later card is built disabled and cannot be expanded.
            // For example, if groups A and B are valid and C is not, then D and E show as
            // disabled.
            isDisplayable = isDisplayable && isDealGroupValid(dealGroup)
        }
        return result
    }

    /**
     * Lays out deal groups inline, each with its header, all of its variations and its modifier
     * rows. The loop breaks at the first shown group that is not satisfied, so no later groups are
     * rendered and that group's own modifier rows are not added.
     */
    private fun buildMultiSelectionItems(
        item: DisplayItemSelectorItem,
        isFreeItem: Boolean,
    ): List<MenuListItem> {
        val selected = findSelectedVariation(item.variations) ?: item.variations[0]
        val dealGroups = selected.dealGroups
        val result = mutableListOf<MenuListItem>()
        var optionalSurtitle = ""

        for (dealGroup in dealGroups) {
            if (hasUnavailableVariation(dealGroup.variations)) {
                result.add(
                    mapDealGroup(
                        displayItem = dealGroup,
                        isFreeItem = isFreeItem
                    ),
                )

                result.addAll(
                    mapVariationItems(
                        entityDeal = dealGroup,
                        restaurantId = item.restaurantId,
                    )
                )

                if (!dealGroup.isSatisfied()) {
                    break
                }

                // For a satisfied single-choice group, the chosen variation's name becomes the
                // surtitle carried into this group's modifier headers and into those of later
                // groups.
                if (dealGroup.numberOfChoices == 1) {
                    optionalSurtitle = dealGroup.variations.first { it.quantity > 0 }.name
                }
            }

            // This part runs for every group reached by the loop, including groups that skipped
            // the header because hasUnavailableVariation was false. Those groups still get
            // modifier rows.
            val surtitle = if (dealGroup.variations.size == 1 && dealGroup.variations[0].name.trim().isNotEmpty()) {
                dealGroup.variations[0].name
            } else {
                optionalSurtitle
            }
            result.addAll(buildGroupItems(
                variations = dealGroup.variations,
                dealGroupId = dealGroup.id,
                optionalSurtitle = surtitle,
                isFreeItem = isFreeItem
            ))
        }
        return result
    }

    /**
     * Builds modifier rows for the chosen variation of a deal, or for the first variation when
     * none is chosen, so variations must not be empty. Headers carry that variation's nutrition
     * and product info, subject to its isDisplayable flag.
     */
    private fun buildGroupItems(
        variations: List<DisplayItemSelectorDealVariation>,
        dealGroupId: String,
        optionalSurtitle: String,
        isFreeItem: Boolean,
    ): List<MenuListItem> {
        val selected = variations.firstOrNull { it.quantity > 0 } ?: variations[0]
        val modifierGroups = selected.modifierGroups
        val result = mutableListOf<MenuListItem>()

        modifierGroups.forEach { group ->
            result.add(
                toModifierGroupItem(
                    modifierGroup = group,
                    optionalSurtitle = optionalSurtitle,
                    isFreeItem = isFreeItem,
                    caloriesAndServings = toCaloriesAndServings(selected),
                    initialProductInfo = toProductInfo(selected),
                    dealGroupId = dealGroupId
                ),
            )
            result.addAll(toModifierItems(group, group.modifiers, isFreeItem, dealGroupId))
        }
        return result
    }

    /**
     * The basket product id is the last entry of basketProductIds, or the item id when that list
     * is empty. Both call sites add this row only when notes are SHOW_ENABLED, so isEnabled is
     * true there.
     */
    private fun toCustomerNotesItem(displayItem: DisplayItemSelectorItem) =
        MenuListItem.Notes(
            id = displayItem.id,
            basketProductId = displayItem.basketProductIds.lastOrNull() ?: displayItem.id,
            isEnabled = displayItem.showCustomerNotes == VisibilityOption.SHOW_ENABLED,
            customerNotes = displayItem.customerNotes,
            stableId = MenuSectionType.CustomerNotes.stableId
        )

    /**
     * A fixed one-choice header for the variation list. It has an empty name and a zero price, and
     * both its quantity and its completeness follow whether the passed variation is selected.
     */
    private fun toVariationHeader(
        selectedVariation: ItemSelectorVariation?,
        hasVariationError: Boolean,
        isFreeItem: Boolean,
    ): MenuListItem.VariationHeader {
        return MenuListItem.VariationHeader(
            name = "",
            price = 0.0,
            numberOfChoices = 1,
            quantity = if (selectedVariation?.isSelected == true) 1 else 0,
            isComplete = selectedVariation?.isSelected ?: false,
            isAutoSelected = false,
            showErrorPrompt = hasVariationError,
            isFreeItem = isFreeItem,
            stableId = MenuSectionType.VariationHeader.stableId,
        )
    }

    /**
     * One row per variation, in input order. Only the last row shows the variation error, and a
     * row is enabled exactly when the variation is not offline.
     */
    private fun toVariationRows(
        variations: List<ItemSelectorVariation>,
        hasVariationError: Boolean,
        isFreeItem: Boolean,
    ): List<MenuListItem.Variation> {
        return variations.mapIndexed { index, variation ->
            MenuListItem.Variation(
                id = variation.id,
                name = variation.name,
                price = variation.basePrice,
                isSelected = variation.isSelected,
                isOffline = variation.isOffline,
                showErrorPrompt = index == variations.lastIndex && hasVariationError,
                caloriesAndServings = variation.caloriesAndServings,
                initialProductInformation = variation.initialProductInformation,
                isFreeItem = isFreeItem,
                offerMessage = variation.offerMessage,
                stableId = variation.id.hashCode().toLong(),
                priceBeforeDiscount = variation.priceBeforeDiscount,
                minPurchaseAge = variation.minPurchaseAge,
                selected = variation.isSelected,
                enabled = !variation.isOffline,
            )
        }
    }

    /**
     * Counts variation headers and modifier headers in the rows built so far, and returns true
     * when there are two or more.
     */
    private fun hasMultipleSelectableItems(items: List<MenuListItem>): Boolean =
        items.filter { it.isSelectableItem() }.size > 1

}
