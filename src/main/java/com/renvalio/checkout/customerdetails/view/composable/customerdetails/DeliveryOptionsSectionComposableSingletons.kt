/*
 * Assembles two fixed delivery options sections out of composable lambdas filled with literal
 * labels, fees and flags. deliveryOptionsHeader and deliveryOptionsHeaderAlternate are the only
 * public members, and each passes four private lambdas to DeliveryOptions as content1 to content4:
 * free delivery, paid delivery, membership offer and extension. Several lambdas call
 * stringResource, so they must be invoked from within a composition. Every click or selection
 * callback is a reference to an empty private function, so user interaction changes nothing. The
 * alternate set differs in its callbacks, the membership card's min-order warning and the
 * extension banner text.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.checkout.BottomSectionState
import app.checkout.BottomSectionType
import com.renvalio.app.R.string as StringRes
import customerdetails.nav.CustomerDetailsRoutes
import app.linkify.UiText

object DeliveryOptionsSectionComposableSingletons {

    /**
     * The title comes from a string resource, while info is a literal. The option is disabled yet
     * selected and shows a radio button, so it renders as a fixed choice; onOptionSelected takes a
     * reference accepting CustomerDetailsRoutes, and onClick one with no arguments.
     */
    private val freeDeliveryOption : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(id = StringRes.checkout_details_free_delivery_label),
        isEnabled = false,
        isSelected = true,
        showRadioButton = true,
        info = "with Robin",
        onOptionSelected = ::onFreeDeliveryOptionChanged,
        onClick = ::onFreeDeliveryOptionClicked
    )
    }

    /**
     * The fee is a preformatted literal, not a computed amount, and this option is marked selected
     * alongside the free option.
     */
    private val paidDeliveryOption : @Composable () -> Unit = { PaidDeliveryOption(
        deliveryFee = "£2.50",
        isEnabled = true,
        isSelected = true,
        onClick = ::onPaidOptionClicked
    ) }

    /**
     * The single plan entry, wrapped into membershipOptionContent as a one-element options list.
     */
    private val membershipOption : @Composable () -> Unit = { MembershipOption(
        isEnabled = true,
        isSelected = false,
        name = "£10 for 30 days",
        description = "Does not automatically renew."
    ) }

    /**
     * Puts the plan list under a title and two subtitle lines; subtitle is a Set, so identical
     * lines would collapse into one.
     */
    private val membershipOptionContent : @Composable () -> Unit = { MembershipOptionContent(
        isSelected = false,
        isEnabled = false,
        title = "£0 delivery fees with Foodly+",
        subtitle = setOf("Get £0 delivery fees on all orders", "Exclusive offers"),
        options = listOf(membershipOption),
        bottomSectionType = BottomSectionType.WARNING
    )
    }

    /**
     * Unlike the free option, this one carries a bottomSectionState with INFO styling, a literal
     * sentence passed through UiText.fromString, and ONE_TIME_PURCHASE_INFO as the sheet route for
     * that section.
     */
    private val extendFreeDeliveryOption : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(StringRes.checkout_details_free_delivery_label_and_extension),
        isEnabled = false,
        isSelected = true,
        showRadioButton = true,
        info = "Extend for more days",
        bottomSectionState = BottomSectionState(
            bottomSectionText = UiText.fromString("Keep your £0 delivery fee with Foodly+ Premium! This option adds another 90 days for £5.99"),
            bottomSectionType = BottomSectionType.INFO,
            bottomSectionSheetType = CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO),
        onOptionSelected = ::onExtendOptionChanged,
        onClick = ::onExtendOptionClicked
    )
    }

    /**
     * Public entry point. The slot numbers fix the order of the four sections, and the heading is
     * a literal rather than a resource.
     */
    val deliveryOptionsHeader : @Composable () -> Unit = { DeliveryOptions(
        title = "Delivery Options",
        content1 = freeDeliveryOption,
        content2 = paidDeliveryOption,
        content3 = membershipOptionContent,
        content4 = extendFreeDeliveryOption
    )
    }

    /**
     * Its values match freeDeliveryOption; only the callback references differ, pointing at the
     * Alternate functions.
     */
    private val freeDeliveryOptionAlternate : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(id = StringRes.checkout_details_free_delivery_label),
        isEnabled = false,
        isSelected = true,
        showRadioButton = true,
        info = "with Robin",
        onOptionSelected = ::onFreeDeliveryAlternateOptionChanged,
        onClick = ::onFreeDeliveryAlternateOptionClicked
    )
    }

    private val paidDeliveryOptionAlternate : @Composable () -> Unit = { PaidDeliveryOption(
        deliveryFee = "£2.50",
        isEnabled = true,
        isSelected = true,
        onClick = ::onPaidAlternateOptionClicked
    ) }

    private val membershipOptionAlternate : @Composable () -> Unit = { MembershipOption(
        isEnabled = true,
        isSelected = false,
        name = "£10 for 30 days",
        description = "Does not automatically renew."
    ) }

    /**
     * Same as membershipOptionContent except for the min-order warning and the INFO_BLUE
     * type in place of WARNING.
     */
    private val membershipOptionContentWithMinOrder : @Composable () -> Unit = { MembershipOptionContent(
        isSelected = false,
        isEnabled = false,
        title = "£0 delivery fees with Foodly+",
        subtitle = setOf("Get £0 delivery fees on all orders", "Exclusive offers"),
        options = listOf(membershipOptionAlternate),
        warning = "No min. order when joining, £15 min spend applies to future orders",
        bottomSectionType = BottomSectionType.INFO_BLUE
    )
    }

    /**
     * Same flags and route as extendFreeDeliveryOption, but the banner repeats the min-order
     * sentence shown on the membership card.
     */
    private val extendFreeDeliveryOptionAlternate : @Composable () -> Unit = { MembershipFreeDeliveryOption(
        title = stringResource(StringRes.checkout_details_free_delivery_label_and_extension),
        isEnabled = false,
        isSelected = true,
        showRadioButton = true,
        info = "Extend for more days",
        bottomSectionState = BottomSectionState(
            bottomSectionText = UiText.fromString("No min. order when joining, £15 min spend applies to future orders"),
            bottomSectionType = BottomSectionType.INFO,
            bottomSectionSheetType = CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO),
        onOptionSelected = ::onExtendAlternateOptionChanged,
        onClick = ::onExtendAlternateOptionClicked
    )
    }

    /**
     * Alternate counterpart of deliveryOptionsHeader, with the same heading and slot order.
     */
    val deliveryOptionsHeaderAlternate : @Composable () -> Unit = { DeliveryOptions(
        title = "Delivery Options",
        content1 = freeDeliveryOptionAlternate,
        content2 = paidDeliveryOptionAlternate,
        content3 = membershipOptionContentWithMinOrder,
        content4 = extendFreeDeliveryOptionAlternate
    )
    }

    /**
     * The callbacks have empty bodies, so the selected and enabled flags always stay at the
     * literal values above. The Changed variants take CustomerDetailsRoutes so their references
     * fit onOptionSelected.
     */
    private fun onExtendOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onExtendOptionClicked() {}
    private fun onFreeDeliveryOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onFreeDeliveryOptionClicked() {}
    private fun onExtendAlternateOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onExtendAlternateOptionClicked() {}
    private fun onFreeDeliveryAlternateOptionChanged(eligibleBlueInfoCategory: CustomerDetailsRoutes) {}
    private fun onFreeDeliveryAlternateOptionClicked() {}
    /**
     * The paid callbacks take no argument because PaidDeliveryOption receives only onClick here,
     * not onOptionSelected.
     */
    private fun onPaidOptionClicked() {}
    private fun onPaidAlternateOptionClicked() {}
}
