package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.checkout.BottomSectionState
import app.checkout.BottomSectionType
import com.renvalio.app.R.string as StringRes
import customerdetails.nav.CustomerDetailsRoutes
import app.linkify.UiText

/**
 * Fixed sample content for the delivery options section. The plain set and the Alternate set
 * differ only in their membership content and in the extend option's info text.
 */
object DeliveryOptionsSectionComposableSingletons {

    /**
     * The title is resolved inside the lambda because stringResource can only be called from a
     * composable context.
     */
    private val freeDeliveryOption : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(id = StringRes.checkout_details_free_delivery_label),
        price = true,
        eligibleBlueInfoText = "with Robin",
        selected = true,
        disabled = true,
        secondaryText = null,
        onSelectOptionChanged = ::onFreeDeliveryOptionChanged,
        onSelectOptionClicked = ::onFreeDeliveryOptionClicked
    )
    }

    private val paidDeliveryOption : @Composable () -> Unit = { PaidDeliveryOption(
        price = "£2.50",
        isSelected = true,
        isDisabled = false,
        onSelectOptionClicked = ::onPaidOptionClicked
    ) }

    private val membershipOption : @Composable () -> Unit = { MembershipOption(
        showBanner = false,
        hasError = false,
        bannerText = "£10 for 30 days",
        rowText = "Does not automatically renew."
    ) }

    /**
     * The card list holds the membershipOption lambda itself. It is passed along here, not
     * invoked.
     */
    private val membershipOptionContent : @Composable () -> Unit = { MembershipOptionContent(
        badgeName = "£0 delivery fees with Foodly+",
        categoryDescriptionList = listOf("Get £0 delivery fees on all orders", "Exclusive offers"),
        isDisabled = true,
        isSelected = false,
        membershipOptionCardsList = listOf(membershipOption),
        type = BottomSectionType.WARNING
    )
    }

    private val extendFreeDeliveryOption : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(StringRes.checkout_details_free_delivery_label_and_extension),
        price = true,
        eligibleBlueInfoText = "Extend for more days",
        selected = true,
        disabled = true,
        secondaryText = BottomSectionState(
            text = UiText.fromString("Keep your £0 delivery fee with Foodly+ Premium! This option adds another 90 days for £5.99"),
            type = BottomSectionType.INFO,
            navTo = CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO),
        onSelectOptionChanged = ::onExtendOptionChanged,
        onSelectOptionClicked = ::onExtendOptionClicked
    )
    }

    /**
     * Public entry point that wires the four private option lambdas into one section. None of them
     * runs until this lambda is composed.
     */
    val deliveryOptionsHeader : @Composable () -> Unit = { showDeliveryOptions(
        headerText = "Delivery Options",
        freeDeliveryOption = freeDeliveryOption,
        paidDeliveryOption = paidDeliveryOption,
        membershipOption = membershipOptionContent,
        extendFreeDeliveryOption = extendFreeDeliveryOption
    )
    }

    private val freeDeliveryOptionAlternate : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(id = StringRes.checkout_details_free_delivery_label),
        price = true,
        eligibleBlueInfoText = "with Robin",
        selected = true,
        disabled = true,
        secondaryText = null,
        onSelectOptionChanged = ::onFreeDeliveryAlternateOptionChanged,
        onSelectOptionClicked = ::onFreeDeliveryAlternateOptionClicked
    )
    }

    private val paidDeliveryOptionAlternate : @Composable () -> Unit = { PaidDeliveryOption(
        price = "£2.50",
        isSelected = true,
        isDisabled = false,
        onSelectOptionClicked = ::onPaidAlternateOptionClicked
    ) }

    private val membershipOptionAlternate : @Composable () -> Unit = { MembershipOption(
        showBanner = false,
        hasError = false,
        bannerText = "£10 for 30 days",
        rowText = "Does not automatically renew."
    ) }

    /**
     * Same as membershipOptionContent except for the min-order secondaryText and the INFO_BLUE
     * type in place of WARNING.
     */
    private val membershipOptionContentWithMinOrder : @Composable () -> Unit = { MembershipOptionContent(
        badgeName = "£0 delivery fees with Foodly+",
        categoryDescriptionList = listOf("Get £0 delivery fees on all orders", "Exclusive offers"),
        isDisabled = true,
        isSelected = false,
        membershipOptionCardsList = listOf(membershipOptionAlternate),
        secondaryText = "No min. order when joining, £15 min spend applies to future orders",
        type = BottomSectionType.INFO_BLUE
    )
    }

    /**
     * Differs from extendFreeDeliveryOption only in its info text, which repeats the min-order
     * notice.
     */
    private val extendFreeDeliveryOptionAlternate : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(StringRes.checkout_details_free_delivery_label_and_extension),
        price = true,
        eligibleBlueInfoText = "Extend for more days",
        selected = true,
        disabled = true,
        secondaryText = BottomSectionState(
            text = UiText.fromString("No min. order when joining, £15 min spend applies to future orders"),
            type = BottomSectionType.INFO,
            navTo = CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO),
        onSelectOptionChanged = ::onExtendAlternateOptionChanged,
        onSelectOptionClicked = ::onExtendAlternateOptionClicked
    )
    }

    /**
     * Mirrors deliveryOptionsHeader using the Alternate variants, with the same header text.
     */
    val deliveryOptionsHeaderAlternate : @Composable () -> Unit = { showDeliveryOptions(
        headerText = "Delivery Options",
        freeDeliveryOption = freeDeliveryOptionAlternate,
        paidDeliveryOption = paidDeliveryOptionAlternate,
        membershipOption = membershipOptionContentWithMinOrder,
        extendFreeDeliveryOption = extendFreeDeliveryOptionAlternate
    )
    }

    /**
     * The callbacks have empty bodies, so the selected and disabled flags always stay at the
     * literal values above. The Changed variants take CustomerDetailsRoutes so their references
     * fit onSelectOptionChanged.
     */
    private fun onExtendOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onExtendOptionClicked() {}
    private fun onFreeDeliveryOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onFreeDeliveryOptionClicked() {}
    private fun onExtendAlternateOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onExtendAlternateOptionClicked() {}
    private fun onFreeDeliveryAlternateOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onFreeDeliveryAlternateOptionClicked() {}
    private fun onPaidOptionClicked() {}
    private fun onPaidAlternateOptionClicked() {}
}
