/*
 * Builds the checkout's payment section from one DisplayCustomerDetails value. It first derives a
 * set of flags and texts from that value: the title pair, the restriction list, the cash and card
 * notices and the BriroTix state. It then lays out a heading, an optional AccountCredit block, a
 * tappable payment row with its warnings, and an optional JetCredits block. No state is remembered
 * here, so each recomposition recomputes every flag from the current model, and all user actions
 * leave through the callback parameters. A checkout total of exactly zero is treated as nothing to
 * pay: it blanks the title, loads no icon, hides the chevron and makes taps on the row do nothing.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.renvalio.app.R
import drawables.PieIconIds
import app.checkout.DisplayCustomerDetails
import app.checkout.PaymentMethod2
import customerdetails.nav.CustomerDetailsRoutes
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.size.Size
import coil3.svg.SvgDecoder
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import com.renvalio.widgets.composable.Pie2WarningMessage
import app.payments.jetcredits.JetCredits
import app.landavel.LandaVelUiModel
import payments.navigation.NavigationRoute2 as JetCreditsRoute
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme3.JetThemeValues
import app.linkify.asString

/**
 * The callbacks are not interchangeable. onSelectionChanged reaches only AccountCredit,
 * onPaymentClick fires only from the payment row, and onPaymentMethodSelected and
 * onJetCreditsDismiss are wired only into JetCredits. When the block that owns a callback is
 * hidden, that callback is never invoked from here.
 */
@Composable
fun PaymentSelect(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onSelectionChanged: (needsFocus: Boolean, needsFocusClear: Boolean) -> Unit = { _, _ -> },
    onDetailsChanged: (LandaVelUiModel) -> Unit = { _ -> },
    onPaymentClick: () -> Unit = {},
    onPaymentMethodSelected: (CustomerDetailsRoutes) -> Unit = {},
    choiceText: String = "",
    onJetCreditsDismiss: () -> Unit = {}
) {
    // With a blank paymentType the title is the "select payment" prompt and the subtitle is empty,
    // so the subtitle alone cannot make the choice text visible.
    val (paymentTitle, paymentSubTitle) = getPaymentPair(displayCustomerDetails)
    val textColor =
        CheckoutComposeDefaults.getDefaultColor(displayCustomerDetails.isCheckoutEnabled)
    // This is an exact double comparison: a total of 0.0 counts as empty, while 0.01 makes the row
    // clickable and shows the chevron.
    val isPaymentSelectionEmpty = displayCustomerDetails.displayBasketBreakdown.totalCheckout == 0.0
    val isPaymentClickable = !isPaymentSelectionEmpty
    // When no icon is wanted, the request data is null, and Coil then draws the fallback painter
    // given below instead of loading a URL.
    val displayIcon = displayCustomerDetails.displayPaymentSelection.paymentType.isNotBlank() && !isPaymentSelectionEmpty
    val image: Any? = if (displayIcon) displayCustomerDetails.displayPaymentSelection.iconUrl else null
    // SvgDecoder lets the icon URL point at an SVG, and Size.ORIGINAL decodes it at its own size.
    // The modifier below still bounds what is drawn to 32 by 24 dp.
    val imageModel = ImageRequest.Builder(LocalContext.current)
        .decoderFactory(SvgDecoder.Factory())
        .data(image)
        .size(Size.ORIGINAL)
        .build()
    val paymentTitleText: String =
        if (isPaymentSelectionEmpty) "" else paymentTitle
    // Each resource text is resolved and joined with a comma and a space, for example "Tips" and
    // "Vouchers" give "Tips, Vouchers". The result fills the placeholder in the restriction
    // warning string.
    val restrictions = displayCustomerDetails.displayPaymentSelection.deductionsUnavailableTextResourceList.map { it.asString() }.joinToString(", ")
    // All three conditions must hold. Requiring a non-empty list keeps the warning from rendering
    // with an empty restriction text.
    val isRestrictionsAlertVisible =
        displayCustomerDetails.displayPaymentSelection
            .isDisplayAlertCardVisible && displayCustomerDetails.displayPaymentSelection.displayName.isNotEmpty() && displayCustomerDetails.displayPaymentSelection.deductionsUnavailableTextResourceList
            .isNotEmpty()
    // Any one of these is enough. Cash qualifies even without a description, and an empty
    // selection qualifies too, but the caller's choiceText must still be non-empty for anything to
    // appear.
    val isChoiceTextVisible = paymentSubTitle.isNotEmpty() ||
            displayCustomerDetails.displayPaymentSelection.paymentDescription.isNotEmpty() ||
            displayCustomerDetails.displayPaymentSelection.paymentType == PaymentMethod2.CASH.value ||
            isPaymentSelectionEmpty
    val paymentDetails = displayCustomerDetails.displayPaymentSelection
    // The cash badge asks for an amount only while a cash composition exists and none is chosen
    // yet. A composition whose selectedAmount is 20 hides it.
    val isCashAmountVisible = paymentDetails.paymentType == PaymentMethod2.CASH.value
            && paymentDetails.cashComposition != null && paymentDetails.cashComposition?.selectedAmount == null
    // Both the credit card type and the membership flag from the model are needed before the
    // membership notice shows.
    val isCreditCardRequired = paymentDetails.paymentType == PaymentMethod2.CREDIT_CARD.value
            && paymentDetails.shouldShowCreditCardMembershipInformation
    val landaVel = displayCustomerDetails.landaVelState
    // A null landaVel counts as both disabled and unavailable.
    val isBriroTixEnabled = landaVel?.hasLandaVel ?: false
    val isBriroTixAvailable = landaVel?.hasAvailableCreditOptions ?: false
    // The tipping charge message needs an editable form and available BriroTix. The chosen method
    // must also be eligible, or no method may be chosen yet.
    val isTippingChargeMessageVisible = displayCustomerDetails.isCheckoutEnabled && isBriroTixAvailable &&
            (!paymentDetails.isDisplayAlertCardVisible || paymentDetails.paymentType.isEmpty())

    // The modifier from the caller is applied first, then the theme background, so caller padding
    // lies outside the coloured area.
    Column(modifier.background(JetThemeValues.colors.background)) {
        SectionTitleText(
            stringResource(R.string.checkout_form_how_to_pay),
            Modifier
                .padding(start = JetThemeValues.spacings.medium, end = JetThemeValues.spacings.medium)
                .testTag("checkout_form_how_to_pay")
        )
        // Account credit and BriroTix credits never show together. An enabled BriroTix hides the
        // account credit block.
        if (displayCustomerDetails.displayAccountCredit.hasAccountCredit && !isBriroTixEnabled) {
            // The second argument is always true inside this branch, because the if above already
            // checked it.
            AccountCredit(
                displayCustomerDetails,
                displayCustomerDetails.displayAccountCredit.hasAccountCredit,
                Modifier.padding(start = JetThemeValues.spacings.medium, end = JetThemeValues.spacings.medium),
                onSelectionChanged
            )
            // The spacer exists only together with the account credit block, so without that block
            // no gap comes before the payment row.
            Spacer(Modifier.height(JetThemeValues.spacings.large))
        }
        // A tap reaches onPaymentClick only when checkout is enabled and the total is non-zero.
        // clickable comes before padding, so the padded area is part of the tap target.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = displayCustomerDetails.isCheckoutEnabled,
                    onClick = {
                        // A fully covered amount leaves nothing to change
                        if (isPaymentClickable) {
                            onPaymentClick()
                        }
                    }
                )
                .testTag("payment_selection_row_tag")
                .padding(JetThemeValues.spacings.medium)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The same wallet painter serves as placeholder, error and fallback, so a failed
                // load looks the same as a missing URL. When LocalShowPlaceholder.current is true
                // the icon is covered by a shimmer.
                AsyncImage(
                    model = imageModel,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = JetThemeValues.spacings.medium)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .height(24.dp)
                        .width(32.dp)
                        .testTag("icon_select_payment_tag"),
                    placeholder = painterResource(PieIconIds.ic_pie_payment_card_wallet_filled),
                    error = painterResource(PieIconIds.ic_pie_payment_card_wallet_filled),
                    fallback = painterResource(PieIconIds.ic_pie_payment_card_wallet_filled)
                )
                // weight(1f) gives the text column all width left over, so the cash badge and the
                // chevron keep their natural size at the end of the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = JetThemeValues.spacings.large)
                ) {
                    // The title is empty when the total is zero, or when a chosen method has an
                    // empty displayName; in both cases no Text node is emitted.
                    if (paymentTitleText.isNotEmpty()) {
                        Text(
                            text = paymentTitleText,
                            modifier = Modifier
                                .placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer()
                                )
                                .testTag("text_payment_tag"),
                            color = textColor,
                            style = JetThemeValues.typography.body
                        )
                    }
                    // choiceText defaults to an empty string, so callers that do not pass it never
                    // see this line.
                    if (isChoiceTextVisible && choiceText.isNotEmpty()) {
                        Text(
                            text = choiceText,
                            modifier = Modifier
                                .placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer()
                                )
                                .testTag("text_payment_choice_tag"),
                            color = textColor,
                            style = JetThemeValues.typography.body
                        )
                    }
                }
                // The badge sits in the same row as the title, after the weighted column.
                if (isCashAmountVisible) {
                    Text(
                        text = stringResource(R.string.checkout_form_cash_select_amount_message),
                        modifier = Modifier
                            .background(
                                JetThemeValues.colors.warningBackground,
                                RoundedCornerShape(JetThemeValues.spacings.large)
                            )
                            .padding(
                                horizontal = JetThemeValues.spacings.small,
                                vertical = JetThemeValues.spacings.extraSmall
                            ),
                        style = JetThemeValues.typography.caption
                    )
                }
                // The chevron follows the same zero-total rule as the click guard, so it appears
                // only when a tap can act.
                if (!isPaymentSelectionEmpty) {
                    IconCheckout(
                        modifier = Modifier.testTag("icon_arrow_tag"),
                        vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_chevron_chevron_right_large),
                        tint = textColor
                    )
                }
            }
            // This warning and the empty payment error below are checked independently, so both
            // can show at once, each preceded by its own spacer.
            if (isRestrictionsAlertVisible) {
                Spacer(Modifier.height(JetThemeValues.spacings.medium))
                Pie2WarningMessage(
                    warningMessage = stringResource(
                        R.string.customer_details_warning_message_restriction,
                        restrictions
                    ),
                    showIcon = true,
                    icon = PieIconIds.ic_pie_alert_info_alert_triangle_large,
                    iconTint = JetThemeValues.colors.iconWarning,
                    backgroundColor = JetThemeValues.colors.warningBackground,
                    showShimmer = LocalShowPlaceholder.current,
                    verticalAlignment = Alignment.CenterVertically,
                    bodyStyle = JetThemeValues.typography.bodyStrong,
                    titleStyle = JetThemeValues.typography.body,
                    textColor = JetThemeValues.colors.contentDefault
                )
            }
            // The error depends only on the model flag, not on whether checkout is enabled or the
            // total is zero.
            if (displayCustomerDetails.isPaymentTypeEmptyError) {
                Spacer(Modifier.height(JetThemeValues.spacings.medium))
                Pie2WarningMessage(
                    warningMessage = stringResource(R.string.customer_details_form_validation_selected_payment_empty),
                    showIcon = true,
                    iconTint = JetThemeValues.colors.errorIcon,
                    backgroundColor = JetThemeValues.colors.errorBackground,
                    showShimmer = LocalShowPlaceholder.current,
                    verticalAlignment = Alignment.CenterVertically,
                    bodyStyle = JetThemeValues.typography.bodyStrong,
                    titleStyle = JetThemeValues.typography.body,
                    textColor = JetThemeValues.colors.contentDefault
                )
            }
            if (isCreditCardRequired) {
                Spacer(Modifier.height(JetThemeValues.spacings.medium))
                // The brand name is resolved here and passed as a plain string.
                CreditCardRequiredForMembershipNotification(stringResource(R.string.plus_brand_name))
            }
        }
        // The JetCredits block sits outside the clickable column, so taps on it never trigger
        // onPaymentClick. landaVel is non-null whenever this branch runs, because a null value
        // makes isBriroTixEnabled false.
        if (isBriroTixEnabled) {
            // LaunchedEffect(Unit) runs once each time this branch enters composition. It does not
            // run again when landaVel changes while BriroTix stays enabled, only after the
            // flag goes false and then true again.
            LaunchedEffect(Unit) { landaVel?.let(onDetailsChanged) }

            // enabled follows the tipping charge rule above, so JetCredits can be shown yet
            // disabled while checkout is not editable or no credit options are available.
            JetCredits(
                landaVel = landaVel,
                enabled = isTippingChargeMessageVisible,
                onNavigate = { routes ->
                    when (routes.route) {
                        // Only these two routes are mapped to customer detail routes. The when has
                        // no else branch, so any other route is ignored.
                        JetCreditsRoute.JET_CREDITS_BOTTOM_SHEET.route ->
                            onPaymentMethodSelected(CustomerDetailsRoutes.JET_CREDIT)
                        JetCreditsRoute.JET_PAY_REFERENCE.route ->
                            onPaymentMethodSelected(CustomerDetailsRoutes.JET_PAY)
                    }
                },
                onReferenceAction = onJetCreditsDismiss
            )
        }
    }
}

/**
 * Renders the section in dark theme with a default DisplayCustomerDetails, which exercises
 * whatever empty-selection path those defaults produce.
 */
@Composable
@Preview
private fun PaymentSelectPreview() {
    JetBridgeTheme(true, systemInDarkTheme = true) {
        PaymentSelect(
            displayCustomerDetails = DisplayCustomerDetails()
        )
    }
}

@Composable
private fun getPaymentPair(displayCustomerDetails: DisplayCustomerDetails): Pair<String, String> =
    if (displayCustomerDetails.displayPaymentSelection.paymentType.isNotBlank()) {
        Pair(
            displayCustomerDetails.displayPaymentSelection.displayName,
            displayCustomerDetails.displayPaymentSelection.paymentDescription
        )
    } else {
        // The prompt has no subtitle, so isChoiceTextVisible then depends on the description, the
        // cash type or a zero total.
        Pair(stringResource(R.string.checkout_details_select_payment), "")
    }
