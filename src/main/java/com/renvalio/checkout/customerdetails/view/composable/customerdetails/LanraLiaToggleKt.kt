/*
 * Renders the LanraLia block of the customer-details screen. It shows a section title, a payment
 * icon, a label with an on/off switch, and an optional line beneath. That line holds either the
 * stored reference code with a delete icon, or a prompt to add one. Every visual state comes from
 * one DisplayCustomerDetails snapshot and is recomputed on each recomposition; the only remembered
 * value is the icon URL. User actions go out through three callbacks: applyLanraLia for the switch
 * and the one-time auto-apply, currentBottomSheet to open the JET_PAY route, and
 * deleteLanraLiaProjectCode for the trash icon.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil3.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider as CheckoutOrderPreviewProvider
import com.renvalio.app.R.string as StringRes
import com.renvalio.app.R.string as LanraLiaStrings
import app.checkout.DisplayCustomerDetails
import customerdetails.nav.CustomerDetailsRoutes
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme
import payment.method.PaymentMethod2
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import drawables.PieIconIds
import app.haptics2.ViewHapticHelper.playPattern as performHapticFeedback
import app.haptics.HapticPattern
import html.HtmlText
import com.renvalio.utilities.text.asString

/**
 * Callers own all state. This composable never changes the details itself and only reports intents
 * through the callbacks. Each callback defaults to a no-op, so a bare call with details and
 * isChecked renders a display-only toggle, as the preview does.
 */
@Composable
fun LanraLiaToggle(
    displayCustomerDetails: DisplayCustomerDetails,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    applyLanraLia: (Boolean, Boolean) -> Unit = { _, _ -> },
    deleteLanraLiaProjectCode: () -> Unit = {},
    currentBottomSheet: (CustomerDetailsRoutes) -> Unit = {},
) {

    // LocalView is a CompositionLocal, so it must be read here during composition. It can't be
    // read inside the switch's onToggle lambda, which runs later as a plain callback and needs the
    // view for haptic feedback.
    val view = LocalView.current

    // All four conditions must hold. For example, a top-up order disables LanraLia even when
    // checkout is enabled and the exact cash amount is covered. Every click target, colour and the
    // auto-apply below are keyed off this flag.
    val isLanraLiaEnabled = displayCustomerDetails.isCheckoutEnabled &&
        displayCustomerDetails.displayLanraLiaPaymentOption.hasLanraLia &&
        (!displayCustomerDetails.displayLanraLiaPaymentOption.isDisabled ||
            displayCustomerDetails.displayPaymentSelection.paymentType.isEmpty()) &&
        !displayCustomerDetails.isTopUpOrder
    // The switch is greyed out while payment options load, even when LanraLia itself is enabled.
    // For example, enabled true and loading true gives false, yet the reference line stays
    // tappable because it keys off isLanraLiaEnabled alone. In the flag above, isDisabled only
    // blocks once a payment type is chosen: isDisabled true with an empty paymentType still passes
    // that clause.
    val isNotLoading = isLanraLiaEnabled && !displayCustomerDetails.isLoadingPaymentOptions
    // The switch shows on only when the caller says so, LanraLia is available and the option reports
    // isApplied. If any one is false, it renders off.
    val checkedState = isChecked &&
        isLanraLiaEnabled &&
        displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied

    // Driving the colour from the same flag makes the label, code text and main icon dim together
    // whenever LanraLia is unavailable.
    val defaultColor = CheckoutComposeDefaults.getDefaultColor(isLanraLiaEnabled)
    // Same enabled/disabled rule as defaultColor, with iconDestructive also passed; only the trash
    // icon uses this colour.
    val defaultColorDeleteIcon = CheckoutComposeDefaults.getDefaultColor(
        isLanraLiaEnabled,
        JetThemeValues.colors.iconDestructive
    )
    // remember is keyed on paymentTypeIconMap, so the URL is read again whenever the map changes.
    // It is null when the map is null or has no
    // JET_PAY entry.
    var lanraLiaUrl by remember(displayCustomerDetails.paymentTypeIconMap) {
        mutableStateOf(
            displayCustomerDetails.paymentTypeIconMap?.get(
                PaymentMethod2.JET_PAY.value
            )
        )
    }

    // The request is rebuilt on every recomposition and reads the remembered URL, which may be
    // null. Size.ORIGINAL asks Coil to load the image at its source dimensions instead of sizing
    // it to the target.
    val lanraLiaImageRequest = ImageRequest.Builder(LocalContext.current)
        .data(data = lanraLiaUrl)
        .size(coil3.size.Size.ORIGINAL)
        .build()

    // Resolved once because two branches use it: as the visible prompt when no code exists, and as
    // the accessibility description of the code text when one does.
    val addReferenceText = stringResource(
        id = StringRes.checkout_details_add_jet_pay_reference_code
    )

    // Layout: the title sits at the top left, and the icon is pinned to the left edge, vertically
    // centred on the switch row. The switch row spans from the icon's end to the parent's end, and
    // the optional reference line sits under the row, aligned to the row's start.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.background)
            .padding(
                start = JetThemeValues.spacings.containerPadding,
                end = JetThemeValues.spacings.containerPadding,
                bottom = JetThemeValues.spacings.containerPadding
            )
    ) {
        // lanraLiaTextLine is constrained only when project codes are enabled. Otherwise it stays
        // unused.
        val (
            lanraLiaTitle,
            iconLanraLia,
            lanraLiaRowLine,
            lanraLiaTextLine
        ) = createRefs()

        // An empty title falls back to the default LanraLia label.
        val title = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaTitleText.asString()
        // The resolved title is reused as the switch label and as the argument of the HTML label
        // string, so all three show the same name.
        SectionTitleText(
            titleText = title.ifEmpty {
                stringResource(id = LanraLiaStrings.jet_pay_primary_label)
            },
            modifier = Modifier
                .constrainAs(lanraLiaTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .testTag("title_jet_pay_tag"),
        )

        // The icon gets both the loaded image request and a wallet resource id. Its top and bottom
        // link to the switch row, and its top padding equals the row's top padding (both
        // itemSpacing), so it stays centred on the row rather than on the title.
        IconCheckout(
            request = lanraLiaImageRequest,
            resId = PieIconIds.ic_pie_payment_card_wallet_filled,
            tint = defaultColor,
            width = 24.dp,
            height = 32.dp,
            modifier = Modifier
                .padding(
                    top = JetThemeValues.spacings.itemSpacing
                )
                .constrainAs(iconLanraLia) {
                    top.linkTo(lanraLiaRowLine.top)
                    bottom.linkTo(lanraLiaRowLine.bottom)
                    start.linkTo(parent.start)
                }
                .placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .testTag("icon_jet_pay_tag")
        )

        // fillToConstraints stretches the row between the icon's end and the parent's end. Inside
        // it, the HtmlText takes weight 1f of the leftover width, which pushes the switch to the
        // right edge.
        Row (
            modifier = Modifier
                .padding(
                    start = JetThemeValues.spacings.containerPadding,
                    top = JetThemeValues.spacings.itemSpacing
                )
                .constrainAs(lanraLiaRowLine) {
                    top.linkTo(lanraLiaTitle.bottom)
                    start.linkTo(iconLanraLia.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label string is formatted with the title as its argument and rendered as HTML,
            // so markup in the resource is honoured.
            HtmlText(
                modifier = Modifier
                    .placeholder(
                        visible = LocalIsLoading.current,
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .weight(1f)
                    .testTag("text_jet_pay_tag"),
                text = stringResource(StringRes.checkout_details_jet_pay_label,
                    title),
                color = defaultColor,
                style = JetThemeValues.typography.bodyText,
            )
            // onToggle plays a soft haptic tagged with the new value, then calls applyLanraLia
            // with that value and true. The switch cannot fire while isNotLoading is false.
            CheckoutSwitch(
                label = title,
                isEnabled = isNotLoading,
                isOn = checkedState,
                onToggle = {
                    performHapticFeedback(view, HapticPattern.Soft, "LanraLia.Toggle $it")
                    applyLanraLia(it, true)
                },
                modifier = Modifier
                    .placeholder(
                        visible = LocalIsLoading.current,
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .testTag("switch_jet_pay_tag")
            )
        }

        // When this is false the reference line is not composed. The layout then ends with the
        // switch row and has nothing linked to the parent's bottom.
        if (displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaStatusAvailable) {
            // A code that is empty or only whitespace counts as absent and shows the add prompt.
            // Any other value shows the code with a delete icon.
            if (displayCustomerDetails.displayLanraLiaPaymentOption.referenceCodeLanraLia.isNotBlank()) {
                // Both branches give lanraLiaTextLine the same constraints, so swapping between
                // code and prompt keeps the line in the same place under the switch row.
                Row(
                    modifier = Modifier
                        .padding(
                            start = JetThemeValues.spacings.containerPadding,
                            top = JetThemeValues.spacings.itemSpacing
                        )
                        .constrainAs(lanraLiaTextLine) {
                            top.linkTo(lanraLiaRowLine.bottom)
                            start.linkTo(lanraLiaRowLine.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                    horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping the code opens the JET_PAY sheet again so it can be changed. Its
                    // contentDescription is the add-reference text, so screen readers hear that
                    // text rather than the code itself.
                    Text(
                        text = displayCustomerDetails.displayLanraLiaPaymentOption.referenceCodeLanraLia,
                        modifier = Modifier
                            .semantics {
                                contentDescription = addReferenceText
                            }
                            .placeholder(
                                visible = LocalIsLoading.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .weight(1f)
                            .clickable(
                                enabled = isLanraLiaEnabled,
                                onClick = {
                                    currentBottomSheet(
                                        CustomerDetailsRoutes.JET_PAY
                                    )
                                }
                            )
                            .testTag("text_jet_pay_masked_tag"),
                        color = defaultColor,
                        style = JetThemeValues.typography.bodyText,
                    )
                    // Deleting is disabled when LanraLia is unavailable, and the icon colour follows
                    // the same flag.
                    IconCheckout(
                        vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_trash_large),
                        tint = defaultColorDeleteIcon,
                        modifier = Modifier
                            .padding(JetThemeValues.spacings.iconPadding)
                            .placeholder(
                                visible = LocalIsLoading.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .clickable(
                                enabled = isLanraLiaEnabled,
                                onClick = {
                                    deleteLanraLiaProjectCode()
                                }
                            )
                            .testTag("icon_jet_pay_trash_tag")
                    )
                }
            } else {
                // The whole row is the tap target, so the text and the plus icon both open the
                // JET_PAY sheet. It is inert when LanraLia is unavailable.
                Row(
                    modifier = Modifier
                        .padding(
                            start = JetThemeValues.spacings.containerPadding,
                            top = JetThemeValues.spacings.itemSpacing
                        )
                        .clickable(
                            enabled = isLanraLiaEnabled,
                            onClick = {
                                currentBottomSheet(
                                    CustomerDetailsRoutes.JET_PAY
                                )
                            }
                        )
                        .constrainAs(lanraLiaTextLine) {
                            top.linkTo(lanraLiaRowLine.bottom)
                            start.linkTo(lanraLiaRowLine.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                    horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = addReferenceText,
                        modifier = Modifier
                            .placeholder(
                                visible = LocalIsLoading.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .semantics {
                                // The prompt text is marked as a button for accessibility, while
                                // the click handler sits on the enclosing Row, so a tap anywhere
                                // in the row reaches it.
                                role = Role.Button
                                contentDescription = ""
                            }
                            .weight(1f)
                            .testTag("button_jet_pay_project_code_tag"),
                        color = defaultColor,
                        style = JetThemeValues.typography.bodyText,
                    )
                    // Unlike the other icons, this one is always tinted iconBrand, whatever the
                    // flag. It has no click handler of its own; taps on it fall within the
                    // clickable Row.
                    IconCheckout(
                        vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_plus_circle),
                        tint = JetThemeValues.colors.iconBrand,
                        modifier = Modifier
                            .padding(JetThemeValues.spacings.iconPadding)
                            .placeholder(
                                visible = LocalIsLoading.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("icon_jet_pay_plus_tag")
                    )
                }
            }
        }
    }

    // Applies LanraLia once on first composition when it is available.
    LaunchedEffect(Unit) {
        // The key is Unit, so this runs only when the toggle enters composition. If
        // isLanraLiaEnabled turns true later, nothing is applied automatically until the composable
        // leaves and re-enters.
        if (isLanraLiaEnabled) {
            // The second argument is false here and true from the switch, so applyLanraLia can tell
            // the automatic apply from a user toggle.
            applyLanraLia(true, false)
        }
    }
}

/**
 * Renders the toggle for each DisplayCustomerDetails the preview provider supplies. isChecked is
 * false, so checkedState is false and the switch always draws off here; the callbacks stay no-ops.
 */
@Composable
private fun LanraLiaTogglePreview(
    @PreviewParameter(provider = CheckoutOrderPreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme(true) {
        LanraLiaToggle(displayCustomerDetails, false)
    }
}
