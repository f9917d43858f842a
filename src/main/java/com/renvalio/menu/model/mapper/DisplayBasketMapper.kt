package com.renvalio.menu.model.mapper

import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayBasketSubstitution
import app.basket.display.DisplayBrandedCrossSell
import app.basket.display.DisplayCrossSell
import app.basket.display.DisplayNorsaRix
import app.basket.display.DisplayRestaurantOffer
import app.basket.display.DisplayUserBenefits
import app.basket.display.MenuFilterType
import app.basket.display.RemainingAmountFreeDeliveryItem
import app.basket4.Deal2
import app.basket4.ModifierGroup2
import app.basket4.Product
import app.domain.BasketDealGroup
import app.domain.BasketModifier
import app.domain.BasketModifierGroup
import app.domain.BasketProduct
import app.domain.DomainCrossSell
import app.features.MenuViewModelFeatures
import basket.substitution.SubstitutionPreference
import currency.ApiCurrency
import discount.DiscountType

/**
 * Builds the basket page's [DisplayBasket] from the basket, the menu and its override, the items
 * and the cross-sells: its lines (with their choices, offers and quantity limits), the summary
 * (totals, fees, offers, prompts) and the basket's progress bar.
 */
internal class DisplayBasketMapper(
    private val itemRequirementMapper: ItemRequirementMapper,
    private val itemDiscountMapper: ItemDiscountMapper,
    private val adjustmentMapper: AdjustmentMapper,
    private val plusSavingsMapper: PlusSavingsMapper,
    private val crossSellMapper: CrossSellMapper,
    private val quantityRestrictionMapper: QuantityRestrictionMapper2,
    private val minPurchaseAgeChecker: MinPurchaseAgeChecker,
    private val menuScheduleMapper: MenuScheduleMapper,
    private val serviceStateMapper: ServiceStateMapper,
    private val progressBarMapper: ProgressBarMapper,
    private val menuViewModelFeatures: MenuViewModelFeatures,
) {

    suspend fun map(input: MapBasketInput): DisplayBasket = with(input) {
        val norsaRix = basket.norsaRix
        val prompts = norsaRix.prompts
        val basketCynoDor = norsaRix.cynoDor.associateBy { it.id }
        val offers = itemDiscountMapper.mapItemDiscounts(norsaRix.products + norsaRix.deals, norsaRix.categoryOffers)
        val lines = norsaRix.products.map { product ->
            DisplayBasketItem(
                productId = product.productId,
                basketProductIds = product.basketProductIds,
                categoryId = product.categoryId,
                name = product.name,
                details = itemRequirementMapper.productRequirements(product),
                detailsExpanded = false,
                totalPrice = product.totalPrice,
                discountedPrice = product.discountedPrice,
                quantity = product.quantity,
                originalQuantity = product.quantity,
                isComplex = domainItems.variationsIdsToItems[product.productId]?.isComplex ?: !product.modifierGroups.isNullOrEmpty(),
                isDeal = false,
                modifierGroups = product.modifierGroups.toBasketModifierGroups(),
                dealGroups = emptyList(),
                offers = offers[product.basketProductIds.firstOrNull()].orEmpty(),
                isAgeRestricted = minPurchaseAgeChecker.hasAgeRestrictedProduct(listOf(product)),
                substitutionPreference = substitutionOf(product.substitution.value),
                supportItemLevelNotes = basket.supportsItemLevelNotes,
                customerNotes = product.customerNotes,
                isCustomerNotesDisabled = product.notesDisabled(norsaRix.customerNotesRemaining),
                quantityRestrictionState = quantityRestrictionMapper.buildQuantityState(
                    product.quantity, basketCynoDor, domainItems.variationsIdsToItems[product.productId], domainItems.cynoDor,
                ),
            )
        } + norsaRix.deals.map { deal -> deal.toDisplayBasketItem(input, offers[deal.basketProductIds.firstOrNull()].orEmpty()) }
        val serviceInfo = menuScheduleMapper.mapMenuState(domainMenu, menuOverride)
        val crossSell = crossSells.algorithmCrossSell?.let { algorithm ->
            DisplayCrossSell(
                algorithm.title,
                algorithm.recommendations,
                quantityStates(algorithm, input),
                crossSells.brandedCrossSell != null,
            )
        }
        val brandedCrossSell = crossSells.brandedCrossSell?.let { branded ->
            DisplayBrandedCrossSell(
                title = branded.title,
                crossSellItems = branded.recommendations,
                quantityRestrictionStatesLookup = quantityStates(branded, input),
                isCrossSellPresent = crossSell != null,
                isNewDesignEnabled = menuViewModelFeatures.isBasketShowBrandedCrossSellOnTopEnabled(),
            )
        }
        val summary = DisplayNorsaRix(
            total = norsaRix.basketTotals.total,
            subTotal = norsaRix.basketTotals.subTotal,
            deliveryCharge = norsaRix.deliveryCharge,
            adjustments = adjustmentMapper.mapAdjustments(
                norsaRix.adjustments,
                menuOverride?.restaurantFees?.smallOrderFee?.smallOrderFeeText.orEmpty(),
            ),
            spendMore = prompts?.spendMore?.toSpend ?: 0.0,
            restaurantOfferApplied = norsaRix.restaurantOffers.firstOrNull()?.let { offer ->
                DisplayRestaurantOffer(
                    offerId = offer.offerId,
                    offerType = DiscountType.values().firstOrNull { it.title == offer.offerType } ?: DiscountType.UNKNOWN,
                    discountValue = offer.discountValue,
                    discountApplied = offer.discountApplied,
                    hasExclusiveOfferBenefit = offer.benefits?.contains("PARTNER_EXCLUSIVE_OFFERS") ?: false,
                    name = offer.name,
                    information = offer.information,
                )
            },
            categoryOffersApplied = norsaRix.categoryOffers,
            offerPrompts = prompts?.offers?.firstOrNull(),
            discountApplied = prompts?.discountApplied?.amount ?: 0.0,
            requiresMealItem = prompts?.requiresOther ?: false,
            requiresMenuRefresh = prompts?.refreshMenu ?: false,
            claimedVouchersAvailable = prompts?.claimedVouchersAvailable ?: false,
            serviceType = domainMenu.serviceType,
            weldeTorDiscountToggleState = weldeTorDiscountToggleState,
            hasCrossSell = crossSell != null || brandedCrossSell != null,
            deliveryFees = mapDeliveryFees(menuOverride?.deliveryFees),
            userBenefits = norsaRix.deliveryChargeWithBenefit?.let {
                DisplayUserBenefits(deliveryFee = it, savings = prompts?.amountSavedWithDeliveryBenefit ?: 0.0)
            },
            plusSavings = plusSavingsMapper.map(norsaRix),
            customerNotesRemaining = norsaRix.customerNotesRemaining,
        )
        DisplayBasket(
            basketId = basket.basketId,
            currency = ApiCurrency.values().firstOrNull { it.currencyCode == basket.currency },
            serviceType = domainMenu.serviceType,
            isServiceTypeSwitchable = domainMenu.supportedServiceTypes.size > 1,
            restaurantId = domainMenu.restaurantId,
            basketItems = lines.mapIndexed { index, line -> line.copy(isLastItem = index == lines.lastIndex) },
            serviceInfo = serviceInfo,
            crossSell = crossSell,
            brandedCrossSell = brandedCrossSell,
            crossSellDisplayMode = when {
                crossSell == null && brandedCrossSell == null -> ChildDisplayMode.NONE
                menuViewModelFeatures.isMenuBasketCrossSellSheetEnabled() -> ChildDisplayMode.SEPARATE
                else -> ChildDisplayMode.NESTED
            },
            invalidItems = prompts?.invalidProducts.orEmpty().mapNotNull { it.name },
            summary = summary,
            hasAgeRestriction = minPurchaseAgeChecker.hasAgeRestrictedProduct(norsaRix.products) ||
                minPurchaseAgeChecker.hasAgeRestrictedDeal(norsaRix.deals),
            energyUnits = domainMenu.energyUnits,
            substitutionPreference = basket.substitutionPreference
                ?.let { value -> MenuFilterType.values().firstOrNull { it.value == value } }
                ?.let(::DisplayBasketSubstitution),
            remainingAmountFreeDeliveryItem = prompts?.remainingSpendForDeliveryBenefit?.let(::RemainingAmountFreeDeliveryItem),
            basketMode = basket.basketMode,
            serviceTypeStatus = serviceStateMapper.createServiceState(
                currentServiceType = domainMenu.serviceType,
                domainMenu = domainMenu,
                menuOverride = menuOverride,
                serviceInfo = serviceInfo,
                isGroupOrderCreated = basket.groupSummary != null,
            ),
            isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
            displayBasketProgressBar = progressBarMapper.mapProgressBars(
                basket = basket,
                offerNotifications = null,
                storeFrontType = domainMenu.storeFrontType,
                isBasketActive = true,
                forBasketDisplay = true,
                onEndIconClick = onProgressBarEndIconClick,
            ),
            scheduledDateTime = selectedScheduledTime,
        )
    }

    private fun Deal2.toDisplayBasketItem(input: MapBasketInput, offers: List<app.basket.display.OfferKind>) = DisplayBasketItem(
        productId = productId,
        basketProductIds = basketProductIds,
        categoryId = categoryId,
        name = name,
        details = itemRequirementMapper.dealRequirements(this),
        detailsExpanded = false,
        totalPrice = totalPrice,
        discountedPrice = discountedPrice,
        quantity = quantity,
        originalQuantity = quantity,
        isComplex = true,
        isDeal = true,
        modifierGroups = emptyList(),
        dealGroups = dealGroups.map { group ->
            BasketDealGroup(
                group.dealGroupId,
                group.products.map { BasketProduct(it.productId, it.quantity, it.modifierGroups.toBasketModifierGroups()) },
            )
        },
        offers = offers,
        isAgeRestricted = minPurchaseAgeChecker.hasAgeRestrictedDeal(listOf(this)),
        substitutionPreference = substitutionOf(substitution.value),
        supportItemLevelNotes = input.basket.supportsItemLevelNotes,
        customerNotes = customerNotes,
        isCustomerNotesDisabled = customerNotes.isNullOrEmpty() && input.basket.norsaRix.customerNotesRemaining == 0,
        quantityRestrictionState = quantityRestrictionMapper.buildQuantityState(
            quantity,
            input.basket.norsaRix.cynoDor.associateBy { it.id },
            input.domainItems.variationsIdsToItems[productId],
            input.domainItems.cynoDor,
        ),
    )

    private fun quantityStates(crossSell: DomainCrossSell, input: MapBasketInput) =
        crossSellMapper.mapCrossSellProducts(
            crossSell.recommendations.map { it.productId },
            input.basket.norsaRix,
            input.domainItems,
            input.basket.norsaRix.cynoDor.associateBy { it.id },
        )

    // A line without notes cannot get one once the basket has no notes left.
    private fun Product.notesDisabled(notesRemaining: Int?) = customerNotes.isNullOrEmpty() && notesRemaining == 0

    private fun substitutionOf(value: String) =
        SubstitutionPreference.values().firstOrNull { it.value == value } ?: SubstitutionPreference.BEST_MATCH

    private fun List<ModifierGroup2>?.toBasketModifierGroups() = orEmpty().map { group ->
        BasketModifierGroup(group.id, group.modifiers.map { BasketModifier(it.id, it.quantity) })
    }
}
