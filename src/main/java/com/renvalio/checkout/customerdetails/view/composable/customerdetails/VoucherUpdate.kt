/*
 * Renders the voucher section of the checkout customer-details screen as a column with a title,
 * one tappable voucher row and up to three conditional warnings below it. VoucherUpdate derives an
 * interactionEnabled flag from the DisplayCustomerDetails snapshot. That flag sets the text
 * colours, gates the row and trash-icon clicks, and decides whether the plus icon appears. User
 * actions leave only through the callbacks: opening a sheet means sending a route to onNavigate,
 * then onSheetVisibilityChange(true), then showing the optional SheetState in a coroutine. A
 * saveable showWarningIcon flag is raised when a tap finds vouchers unavailable for the address
 * and is dropped during composition once they become available again.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.request.ImageRequest
import coil3.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import com.renvalio.widgets.composable.Pie2WarningMessage
import app.checkout.DisplayCustomerDetails
import checkout.isApplied
import app.checkout.isErrorState
import app.haptics.HapticPattern as HapticFeedbackType
import app.haptics2.ViewHapticHelper
import app.linkify.UiText
import app.linkify.asString
import app.payment3.PaymentMethodItem
import app.preview5.VoucherStatePreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.app.R
import customerdetails.nav.CustomerDetailsRoutes
import drawables.PieIconIds
import kotlinx.coroutines.launch
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.ui.toStyledString

/**
 * Every callback defaults to a no-op and state defaults to null, so the preview can pass only
 * displayCustomerDetails. With a null state, the sheet show call is skipped but the navigation and
 * visibility callbacks still run.
 */
@Composable
fun VoucherUpdate(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    state: SheetState? = null,
    onNavigate: (CustomerDetailsRoutes) -> Unit = {},
    onSheetVisibilityChange: (Boolean) -> Unit = {},
    onRemoveVoucher: (String) -> Unit = {},
    onUnavailableClick: () -> Unit = {},
) {
    // The host view is needed by ViewHapticHelper in both the row click and the trash-icon click.
    val view = LocalView.current
    // The inspection-mode flag switches the unapplied voucher icon between a bundled vector and an
    // image request.
    val isInPreview = LocalInspectionMode.current
    // This scope is tied to this composition and is needed because SheetState.show is a suspend
    // function, while click lambdas are not.
    val scope = rememberCoroutineScope()
    // All four conditions must hold. For example, a STRONG_WARNING prefill alone disables the row
    // and trash clicks and hides the plus icon, even with checkout enabled and no voucher loading.
    val interactionEnabled = displayCustomerDetails.isCheckoutEnabled &&
        displayCustomerDetails.displayPaymentSelection.deductionsUnavailableTextResourceList.isEmpty() &&
        !displayCustomerDetails.displayVoucher.isVoucherLoading &&
        displayCustomerDetails.prefillAddressWarningType != DisplayCustomerDetails.WarningType.STRONG_WARNING
    // Text tint follows interactionEnabled, but iconColor below follows only isCheckoutEnabled. As
    // a result, the unapplied voucher icon keeps its tint while a voucher is loading or a strong
    // warning blocks clicks.
    val textColor = CheckoutComposeDefaults.getDefaultColor(interactionEnabled)
    val iconColor = CheckoutComposeDefaults.getDefaultColor(
        displayCustomerDetails.isCheckoutEnabled,
        JetThemeValues.colors.textPrimary,
    )
    // This tint applies only to the check icon drawn when a voucher is applied, with textSecondary
    // as its base colour.
    val selectedIconColor = CheckoutComposeDefaults.getDefaultColor(
        interactionEnabled,
        JetThemeValues.colors.textSecondary,
    )
    val isVoucherApplied = displayCustomerDetails.displayVoucher.isApplied
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics blocks that use them.
    val deleteVoucherDescription = stringResource(R.string.checkout_details_add_voucher_sheet_cancel_button)
    val addVoucherDescription = stringResource(R.string.checkout_details_add_voucher)
    // Remembered with paymentTypeIconMap as key, so the URL is read again whenever the map changes.
    // A null map or missing entry gives null data to
    // the request.
    val voucherIconUrl by remember(displayCustomerDetails.paymentTypeIconMap) {
        mutableStateOf(
            displayCustomerDetails.paymentTypeIconMap?.get(
                PaymentMethodItem.PaymentProvider.VOUCHER.value,
            ),
        )
    }
    // The request is rebuilt on each recomposition, with Size.ORIGINAL asking the image loader for
    // the image at its original dimensions. It is only handed to IconCheckout outside inspection
    // mode.
    val voucherIconRequest = ImageRequest.Builder(LocalContext.current)
        .data(voucherIconUrl)
        .size(Size.ORIGINAL)
        .build()
    // rememberSaveable keeps the warning across configuration changes, unlike plain remember.
    var showWarningIcon by rememberSaveable { mutableStateOf(false) }
    // The warning only stays while vouchers are unavailable
    if (showWarningIcon && displayCustomerDetails.displayVoucher.isVoucherAddressAvailable) {
        // Writing state during composition schedules another pass in which the warning message
        // further down is no longer composed.
        showWarningIcon = false
    }

    Column(modifier.background(JetThemeValues.colors.background)) {
        SectionTitleText(
            titleText = stringResource(id = R.string.customer_details_form_label_voucher_discounts),
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
        )
        Row(
            modifier = Modifier
                .clickable(enabled = interactionEnabled) {
                    // A tap has three outcomes. If vouchers are unavailable for the address, it
                    // shows the warning, plays a warning haptic and calls onUnavailableClick. If
                    // they are available and none is applied, it opens the voucher sheet. If one
                    // is already applied, it does nothing, so removal goes only through the trash
                    // icon.
                    if (!displayCustomerDetails.displayVoucher.isVoucherAddressAvailable) {
                        showWarningIcon = true
                        ViewHapticHelper.playPattern(
                            view,
                            HapticFeedbackType.Warning,
                            "Vouchers.Unavailable",
                        )
                        onUnavailableClick.invoke()
                    } else if (!isVoucherApplied) {
                        // The route is sent before the sheet is marked visible and shown; the
                        // restricted-items button repeats the same three-step order.
                        onNavigate(CustomerDetailsRoutes.VOUCHER)
                        onSheetVisibilityChange(true)
                        scope.launch { state?.show() }
                    }
                }
                .padding(JetThemeValues.spacings.medium)
                .testTag("voucher_row_tag"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isVoucherApplied) {
                // While LocalShowPlaceholder is true, this icon and the texts below are covered by
                // a shimmer placeholder instead of their content.
                IconCheckout(
                    modifier = Modifier
                        .padding(end = JetThemeValues.spacings.medium)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("icon_voucher_checked_tag"),
                    vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_check_circle_filled_large),
                    tint = selectedIconColor,
                )
            } else {
                // The voucher icon comes from the payment-type icon map, keyed by the VOUCHER
                // provider value, rather than from a fixed drawable.
                IconCheckout(
                    modifier = Modifier
                        .padding(end = JetThemeValues.spacings.medium)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("icon_select_voucher_tag"),
                    vector = if (isInPreview) {
                        ImageVector.vectorResource(id = PieIconIds.ic_pie_payment_card_voucher_filled)
                    } else {
                        null
                    },
                    request = if (!isInPreview) voucherIconRequest else null,
                    resId = PieIconIds.ic_pie_payment_card_voucher_filled,
                    tint = iconColor,
                    height = 24.dp,
                    width = 32.dp,
                )
            }
            // The applied branch receives the formatted voucher amount in its voucherName
            // parameter, and the code itself is passed separately.
            if (isVoucherApplied) {
                AppliedVoucherText(
                    voucherCode = displayCustomerDetails.displayVoucher.voucher,
                    voucherName = displayCustomerDetails.displayVoucher.voucherAmountFormatted,
                    loadingEnabled = displayCustomerDetails.displayVoucher.isVoucherLoading,
                    textColor = textColor,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            end = JetThemeValues.spacings.small,
                        ),
                )
            } else {
                VoucherLabel(
                    text = displayCustomerDetails.displayVoucher.voucherLabel,
                    textColor = textColor,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            end = JetThemeValues.spacings.small,
                        ),
                )
            }
            // The trailing slot holds a trash icon when a voucher is applied and a plus icon when
            // none is applied and interaction is enabled. Otherwise it is empty. The plus icon has
            // no click of its own, so taps on it reach the row's click handler.
            if (isVoucherApplied) {
                IconCheckout(
                    modifier = Modifier
                        .clickable(enabled = interactionEnabled) {
                            ViewHapticHelper.playPattern(
                                view,
                                HapticFeedbackType.Soft,
                                "Vouchers.Remove",
                            )
                            // The removal callback receives the voucher code string from
                            // displayVoucher, not the formatted amount.
                            onRemoveVoucher(displayCustomerDetails.displayVoucher.voucher)
                        }
                        .semantics(mergeDescendants = false) {
                            contentDescription = deleteVoucherDescription
                        }
                        .testTag("icon_delete_voucher_tag"),
                    vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_trash_large),
                    tint = textColor,
                )
            } else if (interactionEnabled) {
                IconCheckout(
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            contentDescription = addVoucherDescription
                        }
                        .testTag("icon_arrow_voucher_tag"),
                    vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_plus_circle),
                    tint = JetThemeValues.colors.iconPrimary,
                )
            }
        }
        if (showWarningIcon) {
            Pie2WarningMessage(
                warningMessage = stringResource(id = R.string.vouchers_warning_message),
                modifier = Modifier.padding(top = JetThemeValues.spacings.medium),
                showIcon = true,
                icon = PieIconIds.ic_pie_alert_info_alert_triangle_large,
                iconTint = JetThemeValues.colors.iconWarning,
                textColor = JetThemeValues.colors.textOnContainer,
            )
        }

        // The restricted-items notice needs an applied voucher, an error state from isErrorState
        // and the restricted-vouchers feature flag all at once. Its button opens the info sheet
        // using the same route, visibility and show sequence as the row.
        if (displayCustomerDetails.displayVoucher.isApplied &&
            displayCustomerDetails.isErrorState() &&
            displayCustomerDetails.isRestrictedVouchersEnabled
        ) {
            Pie2WarningMessage(
                warningMessage = stringResource(id = R.string.checkout_form_restricted_items_vouchers_warning_message),
                modifier = Modifier
                    .padding(
                        start = JetThemeValues.spacings.medium,
                        end = JetThemeValues.spacings.medium,
                        bottom = JetThemeValues.spacings.medium,
                    )
                    .testTag("restricted_items_warning_tag"),
                showIcon = true,
                icon = PieIconIds.ic_pie_alert_info_info_circle,
                iconTint = JetThemeValues.colors.iconInfo,
                textColor = JetThemeValues.colors.textOnContainer,
                buttonText = stringResource(R.string.checkout_form_restricted_items_vouchers_warning_button_text),
                onButtonClick = {
                    onNavigate(CustomerDetailsRoutes.RESTRICTED_ITEMS_VOUCHER_INFO)
                    onSheetVisibilityChange(true)
                    scope.launch { state?.show() }
                },
            )
        }

        // The UiText is resolved to a string here, and an empty result is treated as no auto-apply
        // error, so the notification is left out.
        val autoApplyErrorText = displayCustomerDetails.displayVoucher.autoApplyErrorText.asString()
        if (autoApplyErrorText.isNotEmpty()) {
            PieNotification(
                text = autoApplyErrorText.toStyledString(),
                variant = StatusTone.Warning,
                modifier = Modifier
                    .padding(
                        start = JetThemeValues.spacings.medium,
                        end = JetThemeValues.spacings.medium,
                        bottom = JetThemeValues.spacings.medium,
                    )
                    .testTag("voucher_auto_apply_error_tag"),
                width = ButtonWidth.InlineWithContent,
            )
        }
    }
}

/**
 * Draws the unapplied label from a UiText, shimmered while placeholders are shown, taking the
 * weight and padding modifier from the row.
 */
@Composable
private fun VoucherLabel(text: UiText, textColor: Color, modifier: Modifier = Modifier) {
    Text(
        text = text.asString(),
        modifier = modifier
            .placeholder(
                visible = LocalShowPlaceholder.current,
                highlight = PlaceholderHighlight.shimmer(),
            )
            .testTag("text_voucher_selection_tag"),
        color = textColor,
        style = JetThemeValues.typography.body,
    )
}

/**
 * The voucher code line is composed only while loadingEnabled is true. The amount line is always
 * composed, by filling the applied-voucher format string with voucherName.
 */
@Composable
private fun AppliedVoucherText(
    voucherCode: String,
    voucherName: String,
    loadingEnabled: Boolean,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (loadingEnabled) {
            Text(
                text = voucherCode,
                modifier = Modifier
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .testTag("text_voucher_tag"),
                color = textColor,
                style = JetThemeValues.typography.body,
            )
        }
        Text(
            text = stringResource(R.string.checkout_details_add_voucher_applied, voucherName),
            modifier = Modifier
                .placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .testTag("text_voucher_amount_tag"),
            color = textColor,
            style = JetThemeValues.typography.body,
        )
    }
}

/**
 * Renders VoucherUpdate in the dark theme with a DisplayCustomerDetails from
 * VoucherStatePreviewProvider. Since every callback is left at its default, clicks only change
 * local state such as the warning flag.
 */
@Composable
private fun VoucherPreview(
    @PreviewParameter(VoucherStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(true, systemInDarkTheme = true) {
        VoucherUpdate(displayCustomerDetails = displayCustomerDetails)
    }
}
