/*
 * Holds a fixed set of ready-made composable lambdas. Each one renders a single
 * MembershipFreeDeliveryOption with hardcoded text and flags, so a caller can show a particular
 * state of the free-delivery option without building its arguments. Most lambdas read the title
 * through stringResource, so they can only be invoked from inside a composition. No state is
 * shared between them, and each onClick is bound to a private function with an empty body.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.checkout.BottomSectionState
import app.checkout.BottomSectionType
import app.linkify.UiText
import com.renvalio.app.R.string as StringRes
import customerdetails.nav.CustomerDetailsRoutes

/**
 * As a Kotlin object, this has a single instance, so every lambda val is created once on first
 * access and the same lambda is reused on each call.
 */
internal object MembershipFreeDeliveryOptionSingletons {
    /**
     * Shows an enabled, selected option with no bottom section. The info text carries a color span
     * around the day count, which is passed through as-is for MembershipFreeDeliveryOption to
     * interpret.
     */
    val expiresSoonOption: @Composable () -> Unit = {
        MembershipFreeDeliveryOption(
            title = stringResource(StringRes.checkout_details_free_delivery_label),
            isEnabled = true,
            isSelected = true,
            showRadioButton = true,
            info = "Expires in <color>3 days</color> (March 2025)",
            onClick = ::onExpiresSoonClick,
        )
    }

    /**
     * Uses the same flags as expiresSoonOption; only the info text and the click handler differ.
     */
    val memberNameOption: @Composable () -> Unit = {
        MembershipFreeDeliveryOption(
            title = stringResource(StringRes.checkout_details_free_delivery_label),
            isEnabled = true,
            isSelected = true,
            showRadioButton = true,
            info = "with Robin",
            onClick = ::onMemberNameClick,
        )
    }

    /**
     * This variant is neither selected nor given a bottom section.
     */
    val expiresOnDateOption: @Composable () -> Unit = {
        MembershipFreeDeliveryOption(
            title = stringResource(StringRes.checkout_details_free_delivery_label),
            isEnabled = true,
            isSelected = false,
            showRadioButton = true,
            info = "Expires 05.03.2024",
            onClick = ::onExpiresOnDateClick,
        )
    }

    /**
     * Disabled and unselected, with a WARNING bottom section whose sheet type is the
     * DELIVERY_FREE_INFO route.
     */
    val notApplicableWarningOption: @Composable () -> Unit = {
        MembershipFreeDeliveryOption(
            title = stringResource(StringRes.checkout_details_free_delivery_label),
            isEnabled = false,
            isSelected = false,
            showRadioButton = true,
            info = "Expires 05.03.2024",
            bottomSectionState = BottomSectionState(
                bottomSectionText = UiText.fromString("Not applicable"),
                bottomSectionType = BottomSectionType.WARNING,
                bottomSectionSheetType = CustomerDetailsRoutes.DELIVERY_FREE_INFO
            ),
            onClick = ::onNotApplicableWarningClick,
        )
    }

    /**
     * Differs from notApplicableWarningOption only in isSelected being true and in its handler, so
     * it shows a selected option that is also disabled.
     */
    val notApplicableOption: @Composable () -> Unit = {
        MembershipFreeDeliveryOption(
            title = stringResource(StringRes.checkout_details_free_delivery_label),
            isEnabled = false,
            isSelected = true,
            showRadioButton = true,
            info = "Expires 05.03.2024",
            bottomSectionState = BottomSectionState(
                bottomSectionText = UiText.fromString("Not applicable"),
                bottomSectionType = BottomSectionType.WARNING,
                bottomSectionSheetType = CustomerDetailsRoutes.DELIVERY_FREE_INFO
            ),
            onClick = ::onNotApplicableClick,
        )
    }

    /**
     * The only variant with a literal title instead of the string resource, and the only one using
     * INFO type with the ONE_TIME_PURCHASE_INFO route.
     */
    val freeDeliveryAndExtendOption: @Composable () -> Unit = {
        MembershipFreeDeliveryOption(
            title = "Free delivery & extend",
            isEnabled = true,
            isSelected = true,
            showRadioButton = true,
            info = "with Foodly+",
            bottomSectionState = BottomSectionState(
                bottomSectionText = UiText.fromString("Keep your free delivery with Foodly+ Premium active! This options adds another 90 days for <b>£5.99</b>"),
                bottomSectionType = BottomSectionType.INFO,
                bottomSectionSheetType = CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO
            ),
            onClick = ::onFreeDeliveryExtendClick,
        )
    }

    /**
     * Reuses the extend text from freeDeliveryAndExtendOption but pairs it with WARNING type, the
     * DELIVERY_FREE_INFO route and an unselected state.
     */
    val keepFreeDeliveryOption: @Composable () -> Unit = {
        MembershipFreeDeliveryOption(
            title = stringResource(StringRes.checkout_details_free_delivery_label),
            isEnabled = true,
            isSelected = false,
            showRadioButton = true,
            info = "Expires in <color>3 days</color> (March 2025)",
            bottomSectionState = BottomSectionState(
                bottomSectionText = UiText.fromString("Keep your free delivery with Foodly+ Premium active! This options adds another 90 days for <b>£5.99</b>"),
                bottomSectionType = BottomSectionType.WARNING,
                bottomSectionSheetType = CustomerDetailsRoutes.DELIVERY_FREE_INFO
            ),
            onClick = ::onKeepFreeDeliveryClick,
        )
    }

    /**
     * This handler and the ones below have empty bodies and are passed as function references, so
     * invoking any option's onClick has no effect.
     */
    private fun onExpiresSoonClick() {
        // no-op
    }

    private fun onMemberNameClick() {
        // no-op
    }

    private fun onExpiresOnDateClick() {
        // no-op
    }

    private fun onNotApplicableWarningClick() {
        // no-op
    }

    private fun onNotApplicableClick() {
        // no-op
    }

    private fun onFreeDeliveryExtendClick() {
        // no-op
    }

    private fun onKeepFreeDeliveryClick() {
        // no-op
    }
}
