/*
 * Renders the delivery-address row of the checkout customer-details screen, and nothing at all
 * when the fulfillment type is not delivery. Address reads a DisplayCustomerDetails snapshot and
 * chooses between a placeholder line and the selected address. The selected address is split into
 * FirstAddressLine and SecondAddressLine, which pick text styles from the prefill warning type.
 * Below the row, AddressError and the location-verification block appear only for orders that are
 * not top-ups. Clicks and layout positions are passed back to the caller through the lambda
 * parameters, so the composables hold no state of their own.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayCustomerDetails.WarningType as PrefillAddressWarningType
import app.checkout.action.CustomerDetailsField
import app.linkify.TextResolver
import app.linkify.UiText
import app.order.fulfillment.FulfillmentType
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.TagVariant
import com.privomex.pie2.components.PieTag
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider
import com.renvalio.widgets.composable.Pie2WarningMessage
import drawables.PieIconIds
import location.resolution.ConfirmationType as ConversationUiState
import app.ui.toStyledString

@Composable
internal fun Address(
    displayCustomerDetails: DisplayCustomerDetails,
    uiStateLocationVerification: ConversationUiState,
    modifier: Modifier = Modifier,
    onPositionChanged: (CustomerDetailsField, Float) -> Unit = { _, _ -> },
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    isMapEnabled: Boolean = true,
) {
    // The row is interactive only when checkout is enabled and the order is not a top-up, so a
    // top-up order always gets a disabled row even while checkout is enabled.
    val isEnabled = displayCustomerDetails.isCheckoutEnabled && !displayCustomerDetails.isTopUpOrder
    // All three colors come from the same enabled flag, so the title, icon and secondary text
    // change together when the row becomes disabled.
    val titleColor = CheckoutComposeDefaults.getDefaultColor(isEnabled)
    val iconColor = CheckoutComposeDefaults.getDefaultColor(isEnabled, JetThemeValues.colors.iconPrimary)
    val secondaryColor = CheckoutComposeDefaults.getDefaultColor(isEnabled, JetThemeValues.colors.textSecondary)

    // A selected address decides which layout is used, while a blank addressLine1 only drops the
    // first line and changes the second line's colour and style.
    val isSelectedAddress = displayCustomerDetails.selectedAddress != null
    val isNotEmptyAddressLine1 = displayCustomerDetails.addressLine1.isNotBlank()

    // The address row is only shown for delivery orders
    if (displayCustomerDetails.serviceType == FulfillmentType.DELIVERY) {
        Column(
            modifier = modifier.background(JetThemeValues.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DividerThin(Modifier)

            // The click handler here is onSecondaryClick, the same callback passed to
            // LocationVerification as onSecondary, so tapping the row and that secondary action
            // reach the caller the same way.
            Column(
                modifier = Modifier
                    .clickable(
                        enabled = isEnabled,
                        onClickLabel = stringResource(StringRes.checkout_details_content_description_address_click),
                        onClick = onSecondaryClick,
                    )
                    .onGloballyPositioned { coordinates ->
                        val position = coordinates.positionInParent()
                        // Reports the row's y offset within its parent under the ADDRESS key on
                        // every layout pass, so the caller always has the latest position of this
                        // field.
                        onPositionChanged(CustomerDetailsField.ADDRESS, position.y)
                    }.testTag("address_row"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.padding(JetThemeValues.spacings.small),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier,
                        verticalAlignment = if (isSelectedAddress) Alignment.Top else Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        IconCheckout(
                            modifier = Modifier.padding(end = JetThemeValues.spacings.small),
                            vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_location_location_pin),
                            tint = iconColor,
                            width = 24.dp,
                            height = 32.dp,
                        )

                        // Each inner Column takes weight(1f), so the text fills the space between
                        // the pin icon and the chevron in both branches.
                        if (isSelectedAddress) {
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = JetThemeValues.spacings.large),
                                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // With a blank addressLine1 only SecondAddressLine is drawn, and
                                // it switches to the primary colour and the larger styles because
                                // hasAddressLine1 is false.
                                if (isNotEmptyAddressLine1) {
                                    FirstAddressLine(
                                        displayCustomerDetails = displayCustomerDetails,
                                        color = titleColor,
                                        modifier = Modifier.fillMaxWidth(),
                                    )
                                }
                                SecondAddressLine(
                                    displayCustomerDetails = displayCustomerDetails,
                                    firstColor = titleColor,
                                    secondColor = secondaryColor,
                                    hasAddressLine1 = isNotEmptyAddressLine1,
                                    uiStateLocationVerification = uiStateLocationVerification,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        } else {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // With no selected address, the visible text reuses the same
                                // string resource as the row's click label.
                                FirstLineText(
                                    firstLineText = stringResource(StringRes.checkout_details_content_description_address_click),
                                    color = titleColor,
                                    style = JetThemeValues.typography.displayMedium,
                                )
                            }
                        }
                        // Top-up orders hide the chevron, which matches the row being
                        // non-clickable for them through isEnabled.
                        if (!displayCustomerDetails.isTopUpOrder) {
                            IconCheckout(
                                vector = ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_right_large),
                                tint = titleColor,
                            )
                        }
                    }

                    // The error message and the location-verification block are tied to the same
                    // top-up check, so a top-up order shows neither, even when isAddressError is
                    // true.
                    if (!displayCustomerDetails.isTopUpOrder) {
                        AddressError(displayCustomerDetails = displayCustomerDetails)
                        LocationVerification(
                            displayCustomerDetails = displayCustomerDetails,
                            onPrimary = onPrimaryClick,
                            onSecondary = onSecondaryClick,
                            isMapEnabled = isMapEnabled
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun AddressError(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
) {
    // The spacer sits inside the condition, so without an error the function adds no height to the
    // column.
    if (displayCustomerDetails.isAddressError) {
        Spacer(modifier = modifier.height(JetThemeValues.spacings.small))
        Pie2WarningMessage(
            warningMessage = TextResolver.asString(displayCustomerDetails.addressValidationErrorText),
            showIcon = true,
            backgroundColor = JetThemeValues.colors.backgroundWarning,
            verticalAlignment = Alignment.CenterVertically,
        )
    }
}

@Preview(name = "Address", showBackground = true)
@Composable
private fun AddressPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) =
    JetBridgeTheme(true) {
        // Previews the row with the verification state UNCONFIRMED, which keeps the proximity
        // warning tag out of SecondAddressLine.
        Address(
            displayCustomerDetails,
            ConversationUiState.UNCONFIRMED,
        )
    }

@Preview(name = "AddressError", showBackground = true)
@Composable
private fun AddressErrorPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) =
    JetBridgeTheme(true) {
        // Forces the error flag and an empty-address message onto the provided state, so
        // AddressError renders. It still shows nothing if the provided state is a top-up order or
        // not a delivery.
        Address(
            displayCustomerDetails.copy(
                addressValidationErrorText = UiText.fromResource(
                    StringRes.customer_details_form_validation_error_address_empty,
                ),
                isAddressError = true,
            ),
            ConversationUiState.NOT_REQUIRED,
        )
    }

@Composable
private fun FirstAddressLine(
    displayCustomerDetails: DisplayCustomerDetails,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // A strong prefill warning enlarges the first line to displayMedium, while a soft warning and
    // no warning both keep displaySmall.
    val style = when (displayCustomerDetails.prefillAddressWarningType) {
        PrefillAddressWarningType.STRONG_WARNING -> JetThemeValues.typography.displayMedium
        PrefillAddressWarningType.SOFT_WARNING -> JetThemeValues.typography.displaySmall
        PrefillAddressWarningType.NO_WARNING -> JetThemeValues.typography.displaySmall
    }
    FirstLineText(
        firstLineText = displayCustomerDetails.displayFirstLine,
        color = color,
        style = style,
        modifier = modifier,
    )
}

@Composable
private fun SecondAddressLine(
    displayCustomerDetails: DisplayCustomerDetails,
    firstColor: Color,
    secondColor: Color,
    hasAddressLine1: Boolean,
    uiStateLocationVerification: ConversationUiState,
    modifier: Modifier = Modifier,
) {
    // Joins city and postcode, adding the separator only when both are present: "Berlin" with
    // "10115" gives "Berlin, 10115", only "10115" gives "10115", and two blank values give an
    // empty builder that is skipped below.
    val cityAndPostcode = StringBuilder().apply {
        if (!displayCustomerDetails.city.isNullOrBlank()) {
            append(displayCustomerDetails.city)
        }
        if (!displayCustomerDetails.postalCode.isNullOrBlank()) {
            if (!displayCustomerDetails.city.isNullOrBlank()) append(", ")
            append(displayCustomerDetails.postalCode)
        }
    }

    // Without a first line, this line becomes the main text and takes the title colour instead of
    // the secondary one.
    val color = if (hasAddressLine1) secondColor else firstColor
    var textStyle: TextStyle
    var warningText: String?
    when (displayCustomerDetails.prefillAddressWarningType) {
        PrefillAddressWarningType.STRONG_WARNING -> {
            val typography = JetThemeValues.typography
            // When no first line is shown, the strong-warning case uses displayMedium, the same
            // style FirstAddressLine would use, so the row still leads with large text.
            textStyle = if (hasAddressLine1) typography.headlineSmall else typography.displayMedium
            warningText = stringResource(StringRes.customer_details_form_prefill_address_change_required_warning)
        }

        PrefillAddressWarningType.SOFT_WARNING -> {
            val typography = JetThemeValues.typography
            textStyle = if (hasAddressLine1) typography.titleSmall else typography.displaySmall
            warningText = stringResource(StringRes.customer_details_form_prefill_address_confirmation_warning)
        }

        PrefillAddressWarningType.NO_WARNING -> {
            val typography = JetThemeValues.typography
            textStyle = if (hasAddressLine1) typography.titleSmall else typography.displaySmall
            warningText = null
        }
    }
    // Warnings are checked in a fixed priority order: prefill strong or soft warning first, then
    // the tax-id message, then proximity. Each later check runs only while warningText is still
    // null, so at most one tag is shown. Each of these branches also resets the style to the
    // non-strong pair.
    if (warningText == null && displayCustomerDetails.showTaxIdWarning) {
        val typography = JetThemeValues.typography
        textStyle = if (hasAddressLine1) typography.titleSmall else typography.displaySmall
        warningText = stringResource(StringRes.customer_details_add_tax_id_tag_message)
    }

    // The proximity warning needs all three conditions: no earlier warning, a verification state
    // other than UNCONFIRMED, and the proximity flag set.
    if (warningText == null &&
        uiStateLocationVerification != ConversationUiState.UNCONFIRMED &&
        displayCustomerDetails.shouldShowProximityWarning
    ) {
        val typography = JetThemeValues.typography
        textStyle = if (hasAddressLine1) typography.titleSmall else typography.displaySmall
        warningText = stringResource(StringRes.checkout_proximity_warning)
    }

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
    ) {
        // Blank city and postcode produce no text element, so a warning tag, if present, becomes
        // the only item in the FlowRow.
        cityAndPostcode.toString().takeIf { it.isNotBlank() }?.let { context ->
            SecondLineText(
                modifier = Modifier.align(Alignment.CenterVertically),
                secondLineText = context,
                color = color,
                style = textStyle,
            )
        }
        // The single chosen warning is rendered as a small warning-variant tag next to the text.
        // FlowRow wraps it to a new line, spaced by the medium spacing, when it does not fit.
        warningText?.let {
            PieTag(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .testTag("prefill_address_warning"),
                label = it.toStyledString(),
                size = TagSize.Small,
                variant = TagVariant.StatusRole.Warning,
            )
        }
    }
}
