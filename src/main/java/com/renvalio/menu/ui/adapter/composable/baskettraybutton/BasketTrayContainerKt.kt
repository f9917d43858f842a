/*
 * Renders a basket tray as stacked sections: an optional timer tag with confetti, then a spend
 * progress bar or delivery banners, then either a group-order button or the main basket button,
 * with an optional progress-bar bottom sheet. Everything is drawn inside one theme and driven by a
 * single DisplayBasketTray, and user actions go back to the caller through callbacks. The
 * container keeps the label reported by the progress bar and uses it as the bottom sheet's title.
 * The delivery-available banner keeps its own flag, which it clears after six seconds. Negative
 * column spacing makes neighbouring sections overlap.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.basket.display.CompletionStatus
import app.basket.display.DisplayBasketTray
import app.basket.display.ProgressBarState
import app.basket.display.TopUpTimerState
import app.basket.display.isFreeItem
import model.ProgressBarBottomSheetUiState
import app.theme.JetBridgeTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privomex.pie2.components.BadgeSize
import com.privomex.pie2.components.BadgeVariant
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.ButtonVariant2 as ComponentVariant
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.PieBadge
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.PieButtonTokens as PieSpinnerDefaults
import com.renvalio.menu.ui.adapter.composable.progressbarbottomsheet.ProgressBarBottomSheet
import com.renvalio.widgets.composable.AnimatedTimerTag
import app.haptics.HapticPattern as HapticIntensity
import app.haptics2.ViewHapticHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import modifiers.elevation
import com.privomex.pie.utils.hideFromAccessibility
import app.ui.withTopPadding
import app.theme3.JetThemeValues
import app.linkify.UiText
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import menuresources.R as StringR
import pieicons.R as IconR

/**
 * ConfettiAnimation reads this as its Lottie clip spec. No provider is set in this file, so the
 * default Progress spec applies unless a caller provides another.
 */
private var LocalConfettiClipSpec: ProvidableCompositionLocal<LottieClipSpec.Progress> =
    staticCompositionLocalOf { LottieClipSpec.Progress() }

/**
 * Entry point of the tray. It only lays out sections and owns one piece of state. Every click and
 * completion is reported through the callbacks, and the caller is expected to feed back an updated
 * DisplayBasketTray or bottom sheet state.
 */
@Composable
fun BasketTrayContainer(
    progressBarBottomSheetUiState: ProgressBarBottomSheetUiState?,
    displayBasketTray: DisplayBasketTray,
    clearDeliveryAvailableBanner: () -> Unit,
    onProgressBarOfferClick: (ProgressBarState) -> Unit,
    clickListener: (DisplayBasketTray) -> Unit,
    onConfettiAnimationFinishedListener: () -> Unit,
    modifier: Modifier = Modifier,
    onStrikeThroughAnimationFinishedListener: () -> Unit = {},
    windowSizeClass: WindowSizeClass? = null,
    timerState: StateFlow<TopUpTimerState?>? = null
) {
    // The theme wraps the bottom sheet too, so the sheet reads the same theme values as the tray.
    JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        // Holds the last label reported by BasketTrayProgressBar through onLabelChange. It stays
        // empty until the bar reports a label, and it survives recomposition but not leaving the
        // composition.
        var progressBarOfferClicked by remember { mutableStateOf("") }

        // The -20dp spacing is offset by the inner column's 10dp top padding. The tray body
        // therefore overlaps the timer and confetti box by a net 10dp (-20 + 10 = -10).
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(-20.dp),
        ) {

            TimerConfettiBox(
                timerState = timerState,
                displayBasketTray = displayBasketTray,
                onConfettiAnimationFinishedListener = onConfettiAnimationFinishedListener
            )

            // The -16dp spacing pulls the button row up over the bottom of the bar or banner. A
            // Column draws later children on top, so the row's rounded top hides the banner's
            // lower edge.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .elevation(
                        JetThemeValues.elevations.elevationAbove20,
                        shape = JetThemeValues.shapes.container.withTopPadding()
                    ),
                verticalArrangement = Arrangement.spacedBy(-16.dp),
            ) {
                // Without a progress bar model the delivery banners are shown instead
                displayBasketTray.progressBarUiModel?.let { progressBarUiModel ->
                    if (progressBarUiModel.shouldShowProgressBar) {
                        // If the model exists but shouldShowProgressBar is false, the let block
                        // still returns Unit rather than null. In that case neither this bar nor
                        // DeliveryBanner is shown.
                        BasketTrayProgressBar(
                            progressBarUiModel.state,
                            isExpanded = false,
                            isInteractive = true,
                            showProgressIndicator = progressBarUiModel.isStateVisible,
                            bottomSheetState = progressBarBottomSheetUiState,
                            onProgressStateChange = onProgressBarOfferClick,
                            onLabelChange = { progressBarOfferClicked = it }
                        )
                    }
                } ?: DeliveryBanner(
                    displayBasketTray = displayBasketTray,
                    clearDeliveryAvailableBanner = clearDeliveryAvailableBanner
                )

                // Exactly one call-to-action is shown. Both pass the whole tray back through the
                // same clickListener.
                if (displayBasketTray.showGroupOrderButton) {
                    GroupOrderBasketTrayCta(
                        displayBasketTray = displayBasketTray,
                        clickListener = clickListener
                    )
                } else {
                    BasketTrayCta(
                        displayBasketTray = displayBasketTray,
                        clickListener = clickListener,
                        onStrikeThroughAnimationFinishedListener = onStrikeThroughAnimationFinishedListener
                    )
                }
            }
        }

        // The null check lets Kotlin smart-cast sheetContent in the copy call below. The sheet is
        // shown only when the state exists, is visible and has content.
        if (progressBarBottomSheetUiState != null &&
            progressBarBottomSheetUiState.isSheetVisible &&
            progressBarBottomSheetUiState.sheetContent != null
        ) {
            // The sheet's own title is replaced by the stored progress-bar label, so it is empty
            // if the bar has never reported one.
            ProgressBarBottomSheet(
                progressBarBottomSheetUiState.sheetContent.copy(title = progressBarOfferClicked)
            )
        }
    }
}

/**
 * The ColumnScope receiver is needed for align(CenterHorizontally). When there is neither a timer
 * value nor confetti, nothing is emitted and no space is taken.
 */
@Composable
private fun ColumnScope.TimerConfettiBox(
    timerState: StateFlow<TopUpTimerState?>?,
    displayBasketTray: DisplayBasketTray,
    onConfettiAnimationFinishedListener: () -> Unit
) {
    // The state is collected only when a flow is given. The lifecycle-aware collection pauses
    // while the lifecycle is below STARTED.
    val timer = timerState?.collectAsStateWithLifecycle()
    val shouldShowConfetti = displayBasketTray.progressBarUiModel?.shouldShowConfetti == true

    // The 100dp box appears when either a timer value exists or confetti is requested. Both can
    // show at once, layered in the same box.
    if (timer?.value != null || shouldShowConfetti) {
        Box(
            modifier = Modifier
                .height(100.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            // The timer tag fills the box's full width and height and is recomposed whenever the
            // flow emits a new value.
            timer?.value?.let { value ->
                AnimatedTimerTag(
                    value.timerUiModel,
                    Modifier
                        .height(100.dp)
                        .fillMaxWidth(),
                    false,
                )
            }
            // Confetti is composed after the timer tag, so it draws over it. ConfettiAnimation
            // appends size(100.dp) after this modifier, and the earlier constraint wins. For a
            // free item the confetti is 100dp square; otherwise fillMaxWidth fixes the width,
            // giving a full-width strip 100dp high.
            ConfettiAnimation(
                shouldShowConfetti,
                onConfettiAnimationFinishedListener,
                if (isFreeItem(displayBasketTray.progressBarUiModel?.state)) {
                    Modifier.then(Modifier.size(100.dp))
                } else {
                    Modifier.then(Modifier.fillMaxWidth())
                }
            )
        }
    }
}

/**
 * Plays a confetti Lottie once and reports the end. Nothing is composed while shouldShowConfetti
 * is false, so setting it true again starts a fresh run from zero.
 */
@Composable
fun ConfettiAnimation(
    shouldShowConfetti: Boolean,
    onConfettiAnimationFinishedListener: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (!shouldShowConfetti) return

    // The composition is null while the asset loads, and progress stays at 0 until it is ready.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animation/small_confetti_centre.lottie")
    )
    // Plays one iteration with the clip spec above. OnIterationFinish lets a running iteration
    // complete instead of stopping mid-way when playback is switched off.
    val progress by animateLottieCompositionAsState(
        composition,
        clipSpec = LocalConfettiClipSpec.current,
        cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
    )

    // The listener fires once when progress reaches 1f. The box is removed in the same pass, so
    // the last frame is not drawn.
    if (progress == 1f) {
        // Keyed on Unit, this runs once each time the progress == 1f branch enters the
        // composition. It does not run again on later recompositions while progress stays at 1f.
        LaunchedEffect(Unit) {
            onConfettiAnimationFinishedListener()
        }
    } else {
        // The caller's modifier comes first, so its size constraints take precedence over this
        // 100dp size.
        Box(
            modifier = modifier
                .size(100.dp)
                .testTag("ConfettiAnimationTestTag")
        ) {
            // Progress is passed as a lambda, so each animation frame is read at draw time rather
            // than recomposing this function.
            LottieAnimation(
                composition,
                { progress },
                Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Shows the spend-more banner and the delivery-available banner independently, so both can appear
 * together.
 */
@Composable
fun DeliveryBanner(
    displayBasketTray: DisplayBasketTray,
    clearDeliveryAvailableBanner: () -> Unit
) {
    // Only an INCOMPLETE status shows the spend-more banner, using the tray's status message and
    // its drone or bike variant.
    if (displayBasketTray.uiStatus == CompletionStatus.INCOMPLETE) {
        MoreSpendRequiredBanner(
            displayBasketTray.statusMessage,
            isDroneDelivery = displayBasketTray.isDroneDelivery
        )
    }

    // Local flag so the banner can hide itself on a timer, independent of the model value.
    var showDeliveryIsAvailableBanner by remember { mutableStateOf(false) }

    // Shows the "delivery available" banner for six seconds, then clears it
    LaunchedEffect(displayBasketTray.showDeliveryIsAvailable) {
        if (displayBasketTray.showDeliveryIsAvailable) {
            showDeliveryIsAvailableBanner = true
            // If showDeliveryIsAvailable changes or the banner leaves the composition during this
            // delay, the coroutine is cancelled here. Neither the reset nor
            // clearDeliveryAvailableBanner runs, and a restarted effect sets the flag from the new
            // value.
            delay(6000L)
            showDeliveryIsAvailableBanner = false
            // Runs after the banner is hidden. If the caller sets showDeliveryIsAvailable to false
            // in response, the key changes and the effect reruns through the else branch, keeping
            // the flag false.
            clearDeliveryAvailableBanner()
        } else {
            showDeliveryIsAvailableBanner = false
        }
    }

    if (showDeliveryIsAvailableBanner) {
        DeliveryIsAvailableBanner()
    }
}

/**
 * Uses the same container background, shape, padding and 72dp minimum height as BasketTrayCta, so
 * swapping between the two keeps the tray's size and look.
 */
@Composable
fun GroupOrderBasketTrayCta(
    displayBasketTray: DisplayBasketTray,
    clickListener: (DisplayBasketTray) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .heightIn(min = 72.dp)
            .background(
                JetThemeValues.colors.containerBackground,
                JetThemeValues.shapes.container.withTopPadding()
            )
            .padding(
                horizontal = JetThemeValues.spacings.containerPadding,
                vertical = JetThemeValues.spacings.containerPadding
            )
    ) {
        // The view is read during composition because the haptic call in onClick needs it and
        // cannot read a CompositionLocal.
        val view = LocalView.current
        // A medium haptic plays before clickListener, and the listener receives the whole tray.
        PieButton(
            modifier = Modifier.testTag("GroupOrderButton"),
            label = stringResource(StringR.string.menu_view_group_ordering_basket_button_label),
            icon = IconSlot.of(IconR.drawable.ic_pie_people_user_group),
            variant = ComponentVariant.Secondary,
            width = WidthMode.Fluid,
            onClick = {
                ViewHapticHelper.playPattern(view, HapticIntensity.Medium, "BasketTrayButton.GroupCTA")
                clickListener(displayBasketTray)
            }
        )
    }
}

/**
 * Main basket button. It shows an icon with an item-count badge, the title and the price
 * (optionally animated as a strike-through), and a loading overlay on top when isLoading is set.
 */
@Composable
fun BasketTrayCta(
    displayBasketTray: DisplayBasketTray,
    clickListener: (DisplayBasketTray) -> Unit,
    onStrikeThroughAnimationFinishedListener: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .heightIn(min = 72.dp)
            .background(
                JetThemeValues.colors.containerBackground,
                JetThemeValues.shapes.container.withTopPadding()
            )
            .padding(
                horizontal = JetThemeValues.spacings.containerPadding,
                vertical = JetThemeValues.spacings.containerPadding
            )
    ) {
        val view = LocalView.current
        // The whole ConstraintLayout is the click target, so taps on the icon, badge, text or
        // overlay reach the same handler.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(JetThemeValues.colors.buttonBackground, JetThemeValues.shapes.button)
                .clickable {
                    // The haptic plays before the listener. The label string identifies this
                    // button as the source.
                    ViewHapticHelper.playPattern(view, HapticIntensity.Medium, "BasketTrayButton.BasketCTA")
                    clickListener(displayBasketTray)
                }
                .testTag("BasketTrayButton")
        ) {
            // The one-line layout uses title and price, the two-line layout uses textColumn, and
            // icon, badge and loading apply to both.
            val (icon, textColumn, badge, title, price, loading) = createRefs()

            Icon(
                painter = rememberVectorPainter(
                    ImageVector.vectorResource(IconR.drawable.ic_pie_bag_basket_basket)
                ),
                contentDescription = null,
                tint = JetThemeValues.colors.onButton,
                modifier = Modifier
                    .size(30.dp)
                    .constrainAs(icon) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    }
            )

            // The badge is anchored to the icon's top end, so it sits at the icon's upper-right
            // corner.
            PieBadge(
                displayBasketTray.numberOfItems,
                BadgeSize.Medium,
                BadgeVariant.Primary,
                Modifier.constrainAs(badge) {
                    top.linkTo(icon.top)
                    start.linkTo(icon.end)
                }
            )

            // In the two-line layout, title and amount are stacked and centred on the whole
            // button, not placed after the badge.
            if (displayBasketTray.showPriceInTheNextLine) {
                Column(
                    modifier = Modifier.constrainAs(textColumn) {
                        centerTo(parent)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = displayBasketTray.title.resolve(LocalResources.current),
                        style = JetThemeValues.typography.ctaTitle,
                        modifier = Modifier,
                        color = JetThemeValues.colors.onButton,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = displayBasketTray.amount,
                        style = JetThemeValues.typography.ctaSubtitle,
                        modifier = Modifier,
                        color = JetThemeValues.colors.onButton
                    )
                }
            } else {
                Text(
                    text = displayBasketTray.title.resolve(LocalResources.current),
                    style = JetThemeValues.typography.ctaTitle,
                    color = JetThemeValues.colors.onButton,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .constrainAs(title) {
                            // Linking both horizontal sides centres the title in the gap between
                            // the badge and the price.
                            start.linkTo(badge.end)
                            end.linkTo(price.start)
                            centerVerticallyTo(parent)
                        }
                )

                // The strike-through animation receives both the pre-discount and the current
                // amount, plus the listener, in place of the plain price text.
                if (displayBasketTray.progressBarUiModel?.shouldShowPriceStrikeThrough == true) {
                    PriceStrikeThroughAnimation(
                        displayBasketTray.amountPreDiscount,
                        displayBasketTray.amount,
                        Modifier.constrainAs(price) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        },
                        onStrikeThroughAnimationFinishedListener
                    )
                } else {
                    Text(
                        text = displayBasketTray.amount,
                        style = JetThemeValues.typography.ctaPrice,
                        color = JetThemeValues.colors.onButton,
                        modifier = Modifier.constrainAs(price) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        }
                    )
                }
            }

            // Linked to all four parent edges with fillToConstraints, the overlay spans the full
            // button. It is composed last, so it draws over the content.
            if (displayBasketTray.isLoading) {
                BasketTrayCtaLoading(
                    Modifier.constrainAs(loading) {
                        linkTo(parent.start, parent.top, parent.end, parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                )
            }
        }
    }
}

/**
 * Opaque-looking loading layer with a centred spinner, sized entirely by the caller's modifier.
 */
@Composable
fun BasketTrayCtaLoading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(
            JetThemeValues.colors.loadingScrim.compositeOver(JetThemeValues.colors.loadingBackground),
            JetThemeValues.shapes.button
        )
    ) {
        val spinnerSize = ComponentSize.Medium
        // The spinner is hidden from accessibility, so screen readers do not announce it.
        PieSpinner(
            PieSpinnerDefaults.spinnerSize(spinnerSize),
            PieSpinnerDefaults.spinnerVariant(ComponentVariant.Primary, spinnerSize),
            Modifier
                .align(Alignment.Center)
                .hideFromAccessibility()
        )
    }
}

/**
 * Info-styled banner for a spend shortfall. The drone flag switches both the leading icon and the
 * test tag between drone and bike variants.
 */
@Composable
fun MoreSpendRequiredBanner(
    spendMoreTitle: UiText,
    modifier: Modifier = Modifier,
    isDroneDelivery: Boolean = false
) {
    BasketTrayBanner(
        spendMoreTitle,
        backgroundColor = JetThemeValues.colors.infoBannerBackground,
        contentColor = JetThemeValues.colors.onInfoBanner,
        leadingIcon = BasketTrayBannerIcon(
            if (isDroneDelivery) IconR.drawable.ic_pie_misc_drone else IconR.drawable.ic_pie_travel_transport_bike,
            null
        ),
        modifier = if (isDroneDelivery) {
            modifier.then(Modifier.testTag("DroneMinimumSpendTestTag"))
        } else {
            modifier.then(Modifier.testTag("BikeMinimumSpendTestTag"))
        }
    )
}

/**
 * Positive-styled banner with fixed resource text and a thumbs-up icon. It takes no data from the
 * tray.
 */
@Composable
fun DeliveryIsAvailableBanner(modifier: Modifier = Modifier) {
    BasketTrayBanner(
        UiText.fromResource(StringR.string.basket_cta_delivery_spend_reached),
        backgroundColor = JetThemeValues.colors.positiveBannerBackground,
        contentColor = JetThemeValues.colors.onPositiveBanner,
        modifier = modifier,
        leadingIcon = BasketTrayBannerIcon(IconR.drawable.ic_pie_gestures_thumbs_up, null)
    )
}

/**
 * One preview is produced per value from BasketTrayBannerPreviewProvider, with the parameter's
 * text used for both UiText fields of the tray.
 */
@Preview
@Composable
private fun BasketTrayContainerPreview(
    @PreviewParameter(BasketTrayBannerPreviewProvider::class) param: BasketTrayBannerPreviewParameter
) {
    // The timer flow holds null, so no timer tag is shown. The bottom sheet state is null, so no
    // sheet is shown either.
    BasketTrayContainer(
        progressBarBottomSheetUiState = null,
        displayBasketTray = DisplayBasketTray(
            false, 1, "£10.00", "£12.00", UiText.fromString(param.text), UiText.fromString(param.text),
            CompletionStatus.COMPLETE, false, false, false, null, false, false, null,
        ),
        clearDeliveryAvailableBanner = {},
        onProgressBarOfferClick = {},
        clickListener = {},
        onConfettiAnimationFinishedListener = {},
        timerState = MutableStateFlow<TopUpTimerState?>(null)
    )
}
