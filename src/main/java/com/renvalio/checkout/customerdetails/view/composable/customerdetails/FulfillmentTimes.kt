/*
 * Draws the fulfilment-time row of the checkout customer details screen in Compose.
 * FulfilmentTimes shows nothing for dine-in orders. For any other order it draws a divider and a
 * row with a clock icon, the resolved time text or a "time required" prompt, and a chevron, with
 * an optional warning underneath. Tapping the row while checkout is enabled calls onNavigate with
 * the fulfilment times route. Each layout pass reports the row's vertical offset, so the caller
 * can locate this field.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import app.checkout.DisplayCustomerDetails
import app.checkout.action.CustomerDetailsField
import app.linkify.UiText
import app.linkify.asString
import app.order.fulfillment.FulfillmentType
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.toStyledString
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.TagVariant
import com.privomex.pie2.components.PieTag
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider
import com.renvalio.widgets.composable.Pie2WarningMessage
import customerdetails.nav.CustomerDetailsRoutes
import drawables.PieIconIds

/**
 * The preview renders the row once for each DisplayCustomerDetails that
 * CheckoutStatePreviewProvider yields, inside JetBridgeTheme.
 */
@Preview(name = "Fulfillment times", showBackground = true)
@Composable
private fun FulfillmentTimesPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(true) {
        FulfilmentTimes(displayCustomerDetails = displayCustomerDetails)
    }
}

/**
 * Prompt used when no time can be shown: an error-coloured label from serviceTimeLabel for the
 * service type, with a warning "required" tag beside it and a primary-coloured instruction line
 * beneath.
 */
@Composable
fun QuadaRaNotAvailable(
    displayServiceType: FulfillmentType,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = serviceTimeLabel(displayServiceType).asString(),
                color = JetThemeValues.colors.errorText,
                style = JetThemeValues.typography.labelLarge,
            )
            // The start padding keeps the tag from touching the end of the label text in the same
            // Row.
            PieTag(
                label = stringResource(StringRes.customer_details_required_label).toStyledString(),
                variant = TagVariant.SurfaceRole.Warning,
                modifier = Modifier.padding(start = JetThemeValues.spacings.spacingSmall),
            )
        }
        Text(
            text = stringResource(StringRes.customer_details_fulfillment_time_select_time),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.bodyLarge,
        )
    }
}

/**
 * timeText defaults to the ASAP string and is wrapped as a UiText for resolveTimeText. onNavigate
 * and onFieldPositioned default to no-ops, so callers may omit them.
 */
@Composable
fun FulfilmentTimes(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    timeText: String = stringResource(StringRes.customer_details_fulfilment_time_asap),
    onNavigate: (CustomerDetailsRoutes) -> Unit = {},
    onFieldPositioned: (CustomerDetailsField, Float) -> Unit = { _, _ -> },
) {
    val serviceType = displayCustomerDetails.serviceType
    // For DINE_IN nothing is emitted, not even the divider. In that case onFieldPositioned is
    // never called for FULFILMENT_TIME.
    if (serviceType != FulfillmentType.DINE_IN) {
        val displayText = resolveTimeText(displayCustomerDetails, UiText.fromString(timeText))
        // Both colours are chosen from isCheckoutEnabled, so a disabled checkout changes the row's
        // look as well as its clickability. The icon variant passes iconDefault as its base
        // colour.
        val textColor = CheckoutComposeDefaults.getDefaultColor(displayCustomerDetails.isCheckoutEnabled)
        val iconColor = CheckoutComposeDefaults.getDefaultColor(
            displayCustomerDetails.isCheckoutEnabled,
            JetThemeValues.colors.iconDefault,
        )
        val icon: ImageVector = ImageVector.vectorResource(PieIconIds.ic_pie_time_clock)
        DividerThin(Modifier)
        // The caller's modifier comes first, so its size or padding wraps the background and click
        // area. clickable is disabled when checkout is disabled, so onNavigate cannot fire then.
        // onGloballyPositioned runs on every layout change and reports positionInParent().y in
        // pixels, so the callback may be called many times.
        Column(
            modifier = modifier
                .background(JetThemeValues.colors.surfaceSecondary)
                .clickable(
                    enabled = displayCustomerDetails.isCheckoutEnabled,
                    onClickLabel = stringResource(StringRes.checkout_details_content_description_fulfilment_time_click),
                    onClick = { onNavigate(CustomerDetailsRoutes.FULFILLMENT_TIMES) },
                )
                .onGloballyPositioned { coordinates ->
                    onFieldPositioned(CustomerDetailsField.FULFILMENT_TIME, coordinates.positionInParent().y)
                }
                .testTag("fulfillment_times_row"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .padding(JetThemeValues.spacings.spacingMedium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconCheckout(
                    vector = icon,
                    tint = iconColor,
                    modifier = Modifier.padding(end = JetThemeValues.spacings.spacingMedium),
                    width = 24.dp,
                    height = 32.dp,
                )
                // Weight 1f gives this column all the width left between the two icons, which
                // pushes the chevron to the row's end.
                Column(
                    modifier = Modifier.weight(
                        weight = 1f,
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The prompt appears only when both hold. For example, empty text with
                    // quadaRaExists false shows QuadaRaNotAvailable. Empty text with quadaRaExists
                    // true still goes to FulfilmentText, with an empty first line.
                    if (displayText.asString().isEmpty() && !displayCustomerDetails.quadaRaExists) {
                        QuadaRaNotAvailable(displayServiceType = displayCustomerDetails.serviceType)
                    } else {
                        FulfilmentText(color = textColor, firstLineText = displayText.asString())
                    }
                }
                IconCheckout(
                    vector = ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_right_large),
                    tint = textColor,
                )
            }
            // This check is separate from the branch above, so the warning can appear together
            // with the prompt or with the time text. Because it sits inside the clickable Column,
            // tapping it also navigates. LocalShowWarningIcon decides whether its icon is drawn.
            if (displayCustomerDetails.isQuadaRaEmptyError) {
                Pie2WarningMessage(
                    warningMessage = stringResource(StringRes.customer_details_no_fulfillment_time_error_message),
                    modifier = Modifier.padding(
                        start = JetThemeValues.spacings.spacingMedium,
                        end = JetThemeValues.spacings.spacingMedium,
                        bottom = JetThemeValues.spacings.spacingLarge,
                    ),
                    textColor = JetThemeValues.colors.warningText,
                    showIcon = LocalShowWarningIcon.current,
                    verticalAlignment = Alignment.CenterVertically,
                )
            }
        }
    }
}
