/*
 * Renders the tipping section of the customer details form: a title row with an info icon, a
 * subtitle, and a wrapping row of tip chips. Tipping decides from the tipping and
 * payment-selection data whether chips are enabled, and wraps onTipType so that a route can also
 * open the bottom sheet. TippingOptions always renders the last chip as the custom-tip chip and
 * every other chip as a fixed-amount button that either clears the tip or reports a new amount.
 * Each chip holds its own heart-animation flag, which is set when the chip becomes selected and
 * reset when the Lottie animation finishes.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.iconRes
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayTippingChip
import app.checkout.TipUpdateDetails
import app.haptics.HapticPattern
import app.haptics2.ViewHapticHelper.playPattern
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import kotlinx.coroutines.launch
import customerdetails.nav.CustomerDetailsRoutes
import app.preview5.PaymentStatePreviewProvider
import com.renvalio.app.R.string as CheckoutStringIds
import com.renvalio.utilities.text.asString
import app.theme3.JetThemeValues

@Suppress("LongMethod")
@Composable
fun Tipping(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    state: SheetState? = null,
    onTipType: (CustomerDetailsRoutes) -> Unit = {},
    onTipDetails: (TipUpdateDetails) -> Unit = {},
    onClearTip: () -> Unit = {}
) {
    // Needed because SheetState.show is a suspending call; the scope is tied to this composable,
    // so a pending show is cancelled when it leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Every route except the tipping info also brings up the bottom sheet.
    val openBottomSheet: (CustomerDetailsRoutes) -> Unit = remember(state, onTipType, coroutineScope) {
        { type ->
            onTipType(type)
            if (type != CustomerDetailsRoutes.TIPPING_INFO) {
                // With a null state only onTipType fires and no sheet is shown, as in the preview
                // below.
                coroutineScope.launch { state?.show() }
            }
        }
    }

    // Example: hasTipping true, tipping not allowed for the payment but isOnlinePayment true, and
    // payment options not loading gives enabled. While payment options load, every chip is
    // disabled. Without tipping, the section still renders but every chip is disabled.
    val enableButtons = if (displayCustomerDetails.displayTipping.hasTipping) {
        val paymentSelection = displayCustomerDetails.displayPaymentSelection
        (paymentSelection.isTippingForPaymentAllowed || paymentSelection.isOnlinePayment) &&
            !displayCustomerDetails.isLoadingPaymentOptions
    } else {
        false
    }

    // Only the subtitle text uses this color; chips take their look from their toggle state.
    val contentColor = CheckoutComposeDefaults.getDefaultColor(
        isEnabled = enableButtons,
    )

    ColumnDetails(
        modifier = modifier
            .background(color = JetThemeValues.colors.background),
    ) {
        Row(
            modifier = Modifier.padding(bottom = JetThemeValues.spacings.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionTitleText(
                stringResource(CheckoutStringIds.customer_details_form_label_tipping),
                Modifier
                    .padding(end = JetThemeValues.spacings.medium)
                    .testTag("customer_details_form_label_tipping"),
            )
            // TIPPING_INFO is the one route that openBottomSheet passes to onTipType without
            // showing the sheet. This icon stays clickable even when enableButtons is false.
            IconCheckout(
                modifier = Modifier.clickable { openBottomSheet(CustomerDetailsRoutes.TIPPING_INFO) },
                vector = ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_info_circle),
                contentDescription = stringResource(
                    CheckoutStringIds.customer_details_form_tip_info_button_content_description
                ),
                tint = JetThemeValues.colors.iconDefault,
            )
        }
        // The -22dp spacing pulls the options up into the 48dp heart box that sits above every
        // chip, so the empty box does not leave a gap under the subtitle.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy((-22).dp),
        ) {
            // Shows a shimmer placeholder instead of the text while LocalIsLoading is true.
            Text(
                text = stringResource(CheckoutStringIds.customer_details_form_label_tipping_subtitle),
                modifier = Modifier.placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
                color = contentColor,
                style = JetThemeValues.typography.bodySmall,
            )
            TippingOptions(
                chips = displayCustomerDetails.displayTipping.tipDisplayChips,
                enableButtons = enableButtons,
                onTipType = openBottomSheet,
                onTipDetails = onTipDetails,
                onClearTip = onClearTip
            )
        }
    }
}

/**
 * Tapping the main button always routes to TIPPING, which shows the sheet. When selected, the
 * button switches to the alternative variant, shows a close icon, and gets an overlay that clears
 * the tip.
 */
@Composable
private fun CustomTip(
    label: String,
    isEnabled: Boolean,
    isSelected: Boolean,
    clearTip: (() -> Unit)?,
    openBottomSheet: (CustomerDetailsRoutes) -> Unit,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current
    val clickInteractionSource = remember { MutableInteractionSource() }
    ConstraintLayout(
        modifier = modifier.clearAndSetSemantics {
            contentDescription = label
        },
    ) {
        // A single reference is needed; only the overlay box is constrained, and the button keeps
        // its default placement.
        val (clearTipButton) = createRefs()
        PieButton(
            label = label,
            onClick = {
                openBottomSheet(CustomerDetailsRoutes.TIPPING)
            },
            variant = if (isSelected) ButtonVariant.PrimaryAlternative else ButtonVariant.Secondary,
            toggleState = if (isEnabled) LoadableToggleState.Enabled else LoadableToggleState.Disabled,
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = label
            },
            size = ComponentSize.ExtraSmall,
            trailingIcon = if (isSelected) {
                iconRes(PieIconIds.ic_pie_functionality_close_circle_filled)
            } else {
                null
            },
        )
        // Drawn after the button, so within its area it takes taps before the button does.
        if (isSelected) {
            // Invisible tap target over the close icon that clears the custom tip.
            Box(
                modifier = Modifier
                    .width(25.dp)
                    .constrainAs(clearTipButton) {
                        // Links top, bottom and end to the parent, and fillToConstraints makes the
                        // box as tall as the button. This gives a 25dp strip over the trailing
                        // close icon.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    }
                    .clickable(
                        interactionSource = clickInteractionSource,
                        indication = null,
                        enabled = isEnabled,
                    ) {
                        // Taps are ignored while isEnabled is false, and no ripple is shown
                        // because indication is null. The haptic plays before the clear callback.
                        playPattern(
                            view = view,
                            pattern = HapticPattern.Soft,
                            debugTag = "Tipping"
                        )
                        // closeAction may be null; then the tap only produces the haptic.
                        clearTip?.invoke()
                    }
            )
        }
    }
}

/**
 * The 48dp box takes up space whether or not the animation plays; callers rely on that fixed
 * height for their negative spacing.
 */
@Composable
private fun HeartAnimation(
    composition: LottieComposition?,
    playAnimation: Boolean,
    animationEnd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.size(48.dp)) {
        if (playAnimation) {
            // The progress state exists only while playAnimation is true. When the caller resets
            // the flag, the state leaves the composition, so the next selection restarts from 0.
            val progress by animateLottieCompositionAsState(
                composition = composition
            )

            // Once progress reaches 1.0, the animation is removed and animationEnd lets the caller
            // clear its flag.
            if (progress < 1.0f) {
                LottieAnimation(
                    composition = composition,
                    progress = { progress }
                )
            } else {
                animationEnd()
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Suppress("LongMethod")
@Composable
private fun TippingOptions(
    chips: List<DisplayTippingChip>,
    enableButtons: Boolean,
    onTipType: (CustomerDetailsRoutes) -> Unit,
    onTipDetails: (TipUpdateDetails) -> Unit,
    onClearTip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loaded once and shared by every chip; the value stays null until the asset has been parsed.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animation/heart_tipping.lottie")
    )
    val view = LocalView.current
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy((-22).dp, Alignment.CenterVertically),
    ) {
        // With an empty list nothing renders. The index is used only to find the last chip.
        chips.forEachIndexed { index, chip ->

            val chipSelected = chip.isSelected
            // Example: with four chips, index 3 becomes the custom-tip chip whatever its
            // isCustomChip value is.
            val isLastChip = index == chips.size - 1
            // Custom chips show their custom label and the others show the formatted amount;
            // either way the result is resolved to a String here.
            val label = (if (chip.isCustomChip) chip.customTipChipLabel else chip.tipAmountFormatted).asString()
            // The remembered flag is tied to the chip's position in this loop, so each slot
            // animates on its own.
            var playAnimation by remember { mutableStateOf(false) }
            // Reruns whenever selection changes, but only a change to selected starts the heart.
            // Deselecting leaves a running animation to finish. A chip that is already selected on
            // first composition also plays once.
            LaunchedEffect(chipSelected) {
                if (chipSelected) {
                    playAnimation = true
                }
            }
            // The negative spacing lets the heart animation overlap the chip below it.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy((-22).dp),
            ) {
                HeartAnimation(
                    composition = composition,
                    playAnimation = playAnimation,
                    animationEnd = { playAnimation = false },
                    modifier = Modifier.zIndex(1.0f),
                )
                if (isLastChip) {
                    CustomTip(
                        label = label,
                        isEnabled = enableButtons,
                        isSelected = chipSelected,
                        clearTip = chip.closeAction,
                        openBottomSheet = onTipType
                    )
                } else {
                    // Tapping an already selected chip clears the tip. Otherwise the chip's amount
                    // and its resolved label are sent with hasCurrencySymbol set to true. Disabled
                    // chips never reach this lambda, because PieButton gets the Disabled toggle
                    // state.
                    val onTipDetailsWithHapticFeedback = {
                        playPattern(
                            view = view,
                            pattern = HapticPattern.Soft,
                            debugTag = "Tipping"
                        )
                        if (chipSelected) {
                            onClearTip()
                        } else {
                            onTipDetails(
                                TipUpdateDetails(
                                    tipAmount = chip.tipAmount,
                                    tipAmountLabel = label,
                                    hasCurrencySymbol = true,
                                )
                            )
                        }
                    }
                    // Built on each recomposition so that the description always matches the
                    // current label.
                    val tippingChipSemantics = Modifier.clearAndSetSemantics {
                        contentDescription = label
                    }
                    PieButton(
                        label = label,
                        onClick = onTipDetailsWithHapticFeedback,
                        variant = if (chipSelected) ButtonVariant.PrimaryAlternative else ButtonVariant.Secondary,
                        toggleState = if (enableButtons) LoadableToggleState.Enabled else LoadableToggleState.Disabled,
                        modifier = tippingChipSemantics,
                        size = ComponentSize.ExtraSmall
                    )
                }
            }
        }
    }
}

/**
 * Shows the section in dark theme for each state from PaymentStatePreviewProvider. No sheet state
 * is passed, so route taps never open a sheet here.
 */
@Composable
private fun TippingPreview(
    @PreviewParameter(PaymentStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(systemInDarkTheme = true) {
        Tipping(
            displayCustomerDetails = displayCustomerDetails
        )
    }
}
