/*
 * Turns an optional DisplayMenu into the AllFeesUiModel that describes the menu's fees, or into
 * null when there is no menu. map reads the menu's override and feature flags, and one private
 * builder derives each optional section (minimum order, delivery info, added, service, small order
 * and bag fees). The fulfilment method in the override picks the collection or delivery variant of
 * each fee, and dine-in yields none for service and bag fees. The badge and the summary list are
 * then derived from sections already built, so map must build delivery info and the fees before
 * deriving them. moneyFormatter is used only to format dynamic service fee amounts.
 */
package allfees

import app.basket.display.DisplayDeliveryInfo
import app.basket.display.DisplayMenu
import app.basket.display.DisplayMenuOverride
import app.basket.display.Discount
import app.basket.display.ServiceFee
import app.domain.FulfilmentMethod
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2
import app.text3.formatDouble
import currency.CurrencyFormatter

class MenuFeesMapper(
    private val moneyFormatter: CurrencyFormatter,
) {

    /**
     * Inside run, override, featureFlags and displayPlaceHolders are read from the menu receiver.
     * The four listeners are not called here; they are stored in the returned model for the UI to
     * invoke.
     */
    fun map(
        displayMenu: DisplayMenu?,
        deliveryFeesClickListener: () -> Unit,
        addedFeesClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        allFeesClickListener: () -> Unit,
    ): AllFeesUiModel? = displayMenu?.run {
        // Built first because its result decides below whether the variable service fee text is
        // computed at all.
        val serviceFee = serviceFee(
            displayMenuOverride = override,
            isServiceFeeLegalFeatureEnabled = featureFlags.isServiceFeeLegalFeatureEnabled,
            serviceFeesClickListener = serviceFeesClickListener
        )
        val deliveryInfo = deliveryInfo(
            override = override,
            deliveryFeesClickListener = deliveryFeesClickListener,
            menuDeliveryFeeLegalFeatureIsEnabled = featureFlags.deliveryFeeLegalFeatureIsEnabled,
            menuDsaFeeTransparencyInHeaderFeatureIsEnabled = featureFlags.menuDsaFeeTransparencyInHeaderFeatureIsEnabled
        )
        val smallOrderFees = smallOrderFees(override)
        val bagFees = bagFees(override)
        val minOrder = minOrder(override)
        val addedFees = addedFees(
            displayMenu,
            displayMenuOverride = override,
            addedFeesClickListener = addedFeesClickListener,
            menuDsaFeeTransparencyInHeaderFeatureIsEnabled = featureFlags.menuDsaFeeTransparencyInHeaderFeatureIsEnabled,
            menuDisplayDepositFeatureIsEnabled = featureFlags.menuDisplayDepositFeatureIsEnabled
        )
        // Only one of variableServiceFee and serviceFeeLegalInfo can be non-null: whenever a legal
        // service fee exists, the variable text is skipped.
        val variableServiceFee =
            if (serviceFee == null) {
                variableServiceFeeText(
                    displayPlaceHolders = displayPlaceHolders,
                    displayMenuOverride = override,
                    isDynamicServiceFeeFeatureEnabled = featureFlags.isDynamicServiceFeeFeatureEnabled,
                    isStaticTextVariableServiceFeeEnabled = featureFlags.isStaticTextVariableServiceFeeAvailable,
                )
            } else null
        val upfrontFeeDisclosure = featureFlags.isMenuUpfrontFeeDisclosureEnabled
        // Derived from the finished delivery section rather than from the override, so badge and
        // delivery row always agree.
        val deliveryBadge = deliveryBadge(deliveryInfo)
        val feeSummary = feeSummaryList(deliveryInfo, serviceFee, smallOrderFees, bagFees)
        AllFeesUiModel(
            minOrder = minOrder,
            deliveryInfo = deliveryInfo,
            addedFees = addedFees,
            variableServiceFee = variableServiceFee,
            serviceFeeLegalInfo = serviceFee,
            smallOrderFees = smallOrderFees,
            bagFees = bagFees,
            showAllFeesSection = upfrontFeeDisclosure,
            feeSummaryList = feeSummary,
            deliveryBadge = deliveryBadge,
            onAllFessClick = allFeesClickListener,
        )
    }

    /**
     * True only when all three hold: the menu is for collection, the override's collection service
     * fee is ServiceFee.NoFee, and the deposit flag is off. A null override makes the first check
     * compare null with NoFee, so the result is false.
     */
    private fun isNoFeeOnCollection(
        displayMenu: DisplayMenu,
        displayMenuOverride: DisplayMenuOverride?,
        menuDisplayDepositFeatureIsEnabled: Boolean,
    ): Boolean {
        val menuHasNoCollectionFee =
            displayMenuOverride?.dynamicServiceFee?.collection == ServiceFee.NoFee
        val isCollection =
            displayMenu.serviceInfo.serviceType == FulfilmentMethod.COLLECTION
        return menuHasNoCollectionFee && !menuDisplayDepositFeatureIsEnabled && isCollection
    }

    /**
     * Shows the "added fees apply" row only when the DSA header flag is on and the menu is not a
     * no-fee collection. For example, a collection menu with a NoFee collection service fee and
     * the deposit flag off gets no row even with the DSA flag on.
     */
    private fun addedFees(
        displayMenu: DisplayMenu,
        displayMenuOverride: DisplayMenuOverride?,
        addedFeesClickListener: () -> Unit,
        menuDsaFeeTransparencyInHeaderFeatureIsEnabled: Boolean,
        menuDisplayDepositFeatureIsEnabled: Boolean,
    ) = if (
        !isNoFeeOnCollection(
            displayMenu,
            displayMenuOverride,
            menuDisplayDepositFeatureIsEnabled = menuDisplayDepositFeatureIsEnabled
        ) &&
        menuDsaFeeTransparencyInHeaderFeatureIsEnabled
    ) {
        AllFeesUiModel.AddedFees(UiText.fromResource(StringResources2.menu_added_fees_apply), addedFeesClickListener)
    } else {
        null
    }

    /**
     * A benefit delivery always gets a BenefitTag, whose text is the free-delivery resource when
     * free, otherwise the label and fee joined. Any other delivery info gets NoDeliveryBadge when
     * free and no badge when paid or missing.
     */
    private fun deliveryBadge(deliveryInfo: AllFeesUiModel.DeliveryInfo?): AllFeesUiModel.DeliveryBadge? {
        return when (deliveryInfo) {
            is AllFeesUiModel.DeliveryInfo.BenefitDelivery -> {
                val text = if (deliveryInfo.isFree) {
                    UiText.fromResource(StringResources2.free_delivery)
                } else {
                    UiText.format(
                        "%s %s",
                        FormatArg.TextResourceArg(listOf(deliveryInfo.label)),
                        FormatArg.TextResourceArg(listOf(deliveryInfo.fee)),
                    )
                }
                AllFeesUiModel.DeliveryBadge.BenefitTag(text, deliveryInfo.useNewBriroTixSignpost)
            }

            else -> {
                if (deliveryInfo?.isFree == true) {
                    AllFeesUiModel.DeliveryBadge.NoDeliveryBadge
                } else {
                    null
                }
            }
        }
    }


    /**
     * Returns null unless the override carries a non-empty delivery fee label and a fee text;
     * isFree defaults to false when the texts give no value.
     */
    private fun deliveryInfo(
        override: DisplayMenuOverride?,
        deliveryFeesClickListener: () -> Unit,
        menuDeliveryFeeLegalFeatureIsEnabled: Boolean,
        menuDsaFeeTransparencyInHeaderFeatureIsEnabled: Boolean,
    ): AllFeesUiModel.DeliveryInfo? {
        val deliveryInfo = override?.deliveryInfo
        val deliveryFees = deliveryInfo?.deliveryFees?.fees
        // Number of delivery fee entries, or null when the override has no fee list.
        val fees = deliveryFees?.size
        val isDeliveryBenefit = deliveryInfo?.deliveryFees?.isDeliveryBenefit ?: false
        val deliveryInfoTexts = deliveryInfo?.deliveryInfoTexts
        val label = deliveryInfoTexts?.deliveryFeeLabel
        val fee = deliveryInfoTexts?.deliveryFee
        val isFree = deliveryInfoTexts?.isFree

        // Simplified, the icon shows when the legal flag is on, or when the DSA flag is off and
        // the fee list is missing, has more than one entry, or is a delivery benefit. With both
        // flags off, a single non-benefit fee hides it, while two fees show it.
        val showAllFeesText = (!menuDeliveryFeeLegalFeatureIsEnabled &&
                ((fees != null && fees <= 1 && !isDeliveryBenefit)
                        || menuDsaFeeTransparencyInHeaderFeatureIsEnabled))
                .not()

        return if (label != null && fee != null && label != UiText.fromText("")) {
            // Benefit deliveries always use the plus-benefits colour, and their signpost flag
            // simply mirrors isFree.
            if (isDeliveryBenefit) {
                AllFeesUiModel.DeliveryInfo.BenefitDelivery(
                    label = label,
                    fee = fee,
                    showIcon = showAllFeesText,
                    onIconClick = deliveryFeesClickListener,
                    usePlusBenefitsColor = true,
                    useNewBriroTixSignpost = isFree == true,
                    isFree = isFree == true,
                )
            } else {
                AllFeesUiModel.DeliveryInfo.StandardDelivery(
                    label = label,
                    fee = fee,
                    showIcon = showAllFeesText,
                    onIconClick = deliveryFeesClickListener,
                    isFree = isFree == true,
                )
            }
        } else {
            null
        }
    }

    /**
     * Collects summary lines in a fixed order: delivery, service, small order, then bag fee.
     * Delivery is listed only for a paid StandardDelivery, because a benefit delivery is shown by
     * its badge instead. With no fees the list is empty.
     */
    private fun feeSummaryList(
        deliveryInfo: AllFeesUiModel.DeliveryInfo?,
        serviceFee: AllFeesUiModel.ServiceFeeLegalInfo?,
        smallOrderFees: AllFeesUiModel.SmallOrderFees?,
        bagFees: AllFeesUiModel.BagFees?,
    ): List<UiText> {
        val feeList = mutableListOf<UiText>()
        if (deliveryInfo is AllFeesUiModel.DeliveryInfo.StandardDelivery && !deliveryInfo.isFree) {
            feeList.add(
                UiText.format(
                    "%s %s",
                    FormatArg.TextResourceArg(listOf(deliveryInfo.label)),
                    FormatArg.TextResourceArg(listOf(deliveryInfo.fee)),
                )
            )
        }
        serviceFee?.text?.let { feeList.add(it) }
        smallOrderFees?.text?.let { feeList.add(it) }
        bagFees?.text?.let { feeList.add(it) }
        // Returns a read-only copy so callers cannot change the list built here.
        return feeList.toList()
    }

    /**
     * Needs a non-null label that is not equal to UiText.fromText(""); the amount text is passed
     * through even when it is null.
     */
    private fun minOrder(override: DisplayMenuOverride?): AllFeesUiModel.MinOrder? {
        val deliveryInfo = override?.deliveryInfo
        val deliveryInfoTexts = deliveryInfo?.deliveryInfoTexts
        val deliveryLabel = deliveryInfoTexts?.minimumOrderLabel
        val deliveryUiText = deliveryInfoTexts?.minimumOrder

        return if (
            deliveryLabel != UiText.fromText("") &&
            deliveryLabel != null
        ) {
            AllFeesUiModel.MinOrder(deliveryLabel, deliveryUiText)
        } else {
            null
        }
    }

    /**
     * Produces the tappable legal service fee line only when its flag is on and the service fee
     * for the current fulfilment method has copy text; dine-in has no service fee, so it always
     * yields null.
     */
    private fun serviceFee(
        displayMenuOverride: DisplayMenuOverride?,
        isServiceFeeLegalFeatureEnabled: Boolean,
        serviceFeesClickListener: () -> Unit,
    ): AllFeesUiModel.ServiceFeeLegalInfo? {
        if (displayMenuOverride == null) return null
        val serviceFee = serviceFeeType(displayMenuOverride)
        val text = serviceFee?.copy

        return if (isServiceFeeLegalFeatureEnabled && text != null) {
            AllFeesUiModel.ServiceFeeLegalInfo(
                text = UiText.fromText(text),
                onClick = serviceFeesClickListener
            )
        } else {
            null
        }
    }

    /**
     * Uses the bag fee discount for the current fulfilment method and shows it only when that
     * discount has copy text; dine-in and a missing override give null.
     */
    private fun bagFees(displayMenuOverride: DisplayMenuOverride?): AllFeesUiModel.BagFees? {
        if (displayMenuOverride == null) return null
        val bagFee = bagFeeDiscount(displayMenuOverride)
        val text = bagFee?.copy

        return if (text != null) {
            AllFeesUiModel.BagFees(UiText.fromText(text))
        } else {
            null
        }
    }

    /**
     * Applies to every method except collection, and needs both the fee text and its maxAmount; if
     * either is missing there is no section.
     */
    private fun smallOrderFees(displayMenuOverride: DisplayMenuOverride?): AllFeesUiModel.SmallOrderFees? {
        if (displayMenuOverride == null) return null

        return if (displayMenuOverride.deliveryInfo.serviceType != FulfilmentMethod.COLLECTION) {
            val text = displayMenuOverride.smallOrderFee?.smallOrderFeeText
            val maxAmount = displayMenuOverride.smallOrderFee?.maxAmount

            if (text != null && maxAmount != null) {
                AllFeesUiModel.SmallOrderFees(UiText.fromText(text), maxAmount)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Returns null while placeholders are displayed or without an override. The dynamic fee has
     * priority: once its flag is on and the fee is available, the method's fee decides, and a fee
     * that is neither fixed nor a percentage gives null without trying the static text. The static
     * text applies only to delivery.
     */
    private fun variableServiceFeeText(
        displayPlaceHolders: Boolean,
        displayMenuOverride: DisplayMenuOverride?,
        isDynamicServiceFeeFeatureEnabled: Boolean,
        isStaticTextVariableServiceFeeEnabled: Boolean,
    ): UiText? {
        if (displayMenuOverride == null || displayPlaceHolders) return null
        return when {
            isDynamicServiceFeeFeatureEnabled && displayMenuOverride.dynamicServiceFee.available ->
                when (val fee = serviceFeeType(displayMenuOverride)) {
                    is ServiceFee.FixedFee -> fixedServiceFee(fee)
                    is ServiceFee.PercentageFee -> variableServiceFee(fee)
                    else -> null
                }

            isStaticTextVariableServiceFeeEnabled &&
                    displayMenuOverride.deliveryInfo.serviceType == FulfilmentMethod.DELIVERY ->
                UiText.fromResource(StringResources2.static_text_variable_delivery_fee)

            else -> null
        }
    }

    /**
     * An exhaustive when over FulfilmentMethod with no else branch, so a new fulfilment method
     * will not compile until it is handled here and in bagFeeDiscount.
     */
    private fun serviceFeeType(displayMenuOverride: DisplayMenuOverride): ServiceFee? {
        return when (displayMenuOverride.deliveryInfo.serviceType) {
            FulfilmentMethod.COLLECTION -> displayMenuOverride.dynamicServiceFee.collection
            FulfilmentMethod.DELIVERY -> displayMenuOverride.dynamicServiceFee.delivery
            FulfilmentMethod.DINE_IN -> null
        }
    }

    private fun bagFeeDiscount(displayMenuOverride: DisplayMenuOverride): Discount? {
        return when (displayMenuOverride.deliveryInfo.serviceType) {
            FulfilmentMethod.COLLECTION -> displayMenuOverride.bagFee.collection
            FulfilmentMethod.DELIVERY -> displayMenuOverride.bagFee.delivery
            FulfilmentMethod.DINE_IN -> null
        }
    }

    /**
     * Fills dynamic_variable_service_fee with three arguments in this order: the formatted
     * percentage, then the minimum and maximum amounts, both formatted by moneyFormatter with the
     * truncation argument true.
     */
    private fun variableServiceFee(serviceFeeType: ServiceFee.PercentageFee): UiText {
        val minAmount = moneyFormatter.formatWithTruncation(serviceFeeType.minAmount, true)
        val maxAmount = moneyFormatter.formatWithTruncation(serviceFeeType.maxAmount, true)
        val percentage = serviceFeeType.percent.formatDouble()
        return UiText.fromResource(
            StringResources2.dynamic_variable_service_fee,
            FormatArg.StringArg(percentage),
            FormatArg.StringArg(minAmount),
            FormatArg.StringArg(maxAmount)
        )
    }

    /**
     * Fills dynamic_fixed_service_fee with the single fee amount, formatted the same way as the
     * percentage fee's limits.
     */
    private fun fixedServiceFee(serviceFeeType: ServiceFee.FixedFee): UiText {
        val amount = moneyFormatter.formatWithTruncation(serviceFeeType.amount, true)
        return UiText.fromResource(StringResources2.dynamic_fixed_service_fee, FormatArg.StringArg(amount))
    }
}
