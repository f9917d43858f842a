/*
 * Renders the header of a group-order participant's order details screen: a raised status card
 * sits above a 311 dp illustration area that plays a looping Lottie animation. The HeaderUiModel
 * drives everything. Its isOrderPlaced flag picks a check icon or an animated indicator, and
 * decides whether a fading line is drawn under it. Its coreStatus and subStatus give the two text
 * lines, and its animation field gives the illustration asset path. OrderDetailsStatus loads the
 * indicator animation and hands its composition and current progress to StatusIndicator through
 * IndicatorAnimation. The loop count for that animation is read from LocalIterations.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import app.loyalty.preview.ItemStatePreviewProvider
import app.resources.orders.ImageResources
import app.theme3.AppTheme
import app.ui.elevate
import app.ui.withTopPadding
import androidx.compose.ui.graphics.SolidColor
import app.ordering.uimodel.ParticipantOrderDetailsUiModel

/**
 * Loop count for the status indicator animation, wrapping Int.MAX_VALUE by default. A provider
 * higher in the tree can supply a different count; this file never provides one.
 */
private val LocalIterations: ProvidableCompositionLocal<OrderStatusLottieAnimationIterations> =
    compositionLocalOf { OrderStatusLottieAnimationIterations(Int.MAX_VALUE) }

// Negative top margin that pulls the status line up underneath the indicator.
private const val LINES_SPACING = -11f

/**
 * Renders one preview per header state from ItemStatePreviewProvider. Because previews run in
 * inspection mode, the not-placed indicator appears as the static dot branch of StatusIndicator.
 */
@Preview(device = "id:pixel_5")
@Composable
private fun GroupOrderParticipantOrderDetailsHeaderContentPreview(
    @PreviewParameter(ItemStatePreviewProvider::class) uiModel: ParticipantOrderDetailsUiModel.HeaderUiModel,
) {
    JetBridgeTheme(true) {
        GroupOrderParticipantOrderDetailsHeaderContent(uiModel = uiModel, onBackButtonClicked = {})
    }
}

/**
 * The caller's modifier applies only to the outer column; the status card and the illustration box
 * below it each build their own modifiers.
 */
@Composable
internal fun GroupOrderParticipantOrderDetailsHeaderContent(
    uiModel: ParticipantOrderDetailsUiModel.HeaderUiModel,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.background(AppTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OrderDetailsStatus(
            uiModel = uiModel,
            onBackButtonClicked = onBackButtonClicked,
        )

        // Children paint in order: stars layer, background layer, then the animation on top, all
        // filling the same 311 dp box. ColorFilter.tint uses SrcIn blending by default, so both
        // images take the illustrationBackground color and keep only their own alpha.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .height(311.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = ImageResources.order_bg_illustration_status_background_stars),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.illustrationBackground),
            )
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = ImageResources.order_bg_illustration_status_background),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.illustrationBackground),
            )

            OrderDetailsAnimation(
                uiModel = uiModel,
            )
        }
    }
}

@Composable
private fun OrderDetailsAnimation(uiModel: ParticipantOrderDetailsUiModel.HeaderUiModel) {
    // rememberLottieComposition is keyed by the spec, so a different uiModel.animation path loads
    // a new composition. Until it loads, the composition is null and nothing is drawn.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(uiModel.animation))

    // Starts playing as soon as the composition loads and loops forever. restartOnPlay = false
    // keeps recompositions, where isPlaying stays true, from resetting the progress.
    val orderIconAnimationState = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        restartOnPlay = false,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
    )

    // Reading the progress through the delegate here makes this composable recompose on each
    // animation frame.
    val orderStatusAnimationProgress by orderIconAnimationState
    LottieAnimation(
        modifier = Modifier.fillMaxSize(),
        composition = composition,
        progress = orderStatusAnimationProgress,
    )
}

@Composable
private fun OrderDetailsStatus(
    uiModel: ParticipantOrderDetailsUiModel.HeaderUiModel,
    modifier: Modifier = Modifier,
    onBackButtonClicked: () -> Unit,
) {
    // The indicator asset is fixed and does not depend on the ui model. It is loaded even when the
    // order is placed and the check icon is shown instead.
    val config = "animation/order_status_in_progress.lottie"

    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(config))

    // isPlaying is left at its default, so the animation starts once loaded and repeats
    // LocalIterations.current.iterations times.
    val orderStatusAnimationState = animateLottieCompositionAsState(
        composition = composition,
        restartOnPlay = false,
        iterations = LocalIterations.current.iterations,
    )

    val orderStatusAnimationProgress by orderStatusAnimationState

    // The progress is read at this level, so the whole status card recomposes each frame.
    // StatusIndicator only receives the current value and the composition.
    val indicatorAnimation = IndicatorAnimation(
        animationProgress = orderStatusAnimationProgress,
        lottieComposition = composition,
    )

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .elevate(
                elevation = AppTheme.elevations.raised,
                brush = SolidColor(AppTheme.colors.background),
                shape = AppTheme.shapes.rounded.withTopPadding(),
            )
            .padding(vertical = AppTheme.spacings.small),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Adds the status bar inset height first, so the back button and texts are laid out
            // below the system status bar.
            Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.spacings.medium,
                        end = AppTheme.spacings.medium,
                        bottom = AppTheme.spacings.large,
                    ),
            ) {
                BackButton(onButtonClicked = onBackButtonClicked)
            }

            // The title is pinned to the top of this layout. The indicator sits to its left,
            // centred vertically on it, and the subtitle goes under the title between the title's
            // edges. The optional line runs from the indicator down to the layout's bottom.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.background)
                    .padding(horizontal = AppTheme.spacings.medium),
                content = {
                    val (statusIndicatorRef, lineRef, coreTitleRef, subTitleRef) = createRefs()

                    StatusIndicator(
                        isOrderPlaced = uiModel.isOrderPlaced,
                        indicatorAnimation = indicatorAnimation,
                        modifier = Modifier
                            .constrainAs(statusIndicatorRef) {
                                // The indicator's end and the title's start link to each other
                                // (223), forming a horizontal pair. With wrapContent width the
                                // indicator keeps its own 32 dp, and the title takes the rest up
                                // to the parent end.
                                start.linkTo(parent.start)
                                end.linkTo(coreTitleRef.start)
                                linkTo(top = coreTitleRef.top, bottom = coreTitleRef.bottom)
                                width = Dimension.wrapContent
                            }
                            .zIndex(1f),
                    )

                    if (!uiModel.isOrderPlaced) {
                        // Drawn only while the order is not placed, so it always hangs under the
                        // 32 dp animated indicator, never under the check icon.
                        StatusIndicatorLine(topRef = lineRef, bottomRef = statusIndicatorRef)
                    }

                    Text(
                        text = stringResource(uiModel.coreStatus),
                        modifier = Modifier.constrainAs(coreTitleRef) {
                            start.linkTo(statusIndicatorRef.end, margin = 4.dp)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        color = AppTheme.colors.contentDefault,
                        style = AppTheme.typography.heading,
                    )

                    Text(
                        text = stringResource(uiModel.subStatus, uiModel.initiatorName),
                        modifier = Modifier
                            .constrainAs(subTitleRef) {
                                // Start and end follow the title, so the subtitle lines up with
                                // the heading rather than with the indicator.
                                top.linkTo(coreTitleRef.bottom, margin = 2.dp)
                                start.linkTo(coreTitleRef.start)
                                end.linkTo(coreTitleRef.end)
                                width = Dimension.fillToConstraints
                            }
                            .padding(bottom = AppTheme.spacings.medium),
                        color = AppTheme.colors.contentDefault,
                        style = AppTheme.typography.caption,
                    )
                },
            )
        }
    }
}

/**
 * Modifier order matters here: the border is drawn at the full 40 dp circle, and the padding
 * applied after size shrinks only the icon's area. For example, with small = 8 dp the icon gets 24
 * dp. The test tag lets UI tests find and click the button.
 */
@Composable
private fun BackButton(onButtonClicked: () -> Unit = {}) {
    IconButton(
        onClick = onButtonClicked,
        modifier = Modifier
            .border(
                width = 1.dp,
                color = AppTheme.colors.borderDefault,
                shape = AppTheme.shapes.circular,
            )
            .size(40.dp)
            .padding(all = AppTheme.spacings.small)
            .testTag("group_ordering_participant_confirmation_header_navigate_up_button_test_tag"),
        content = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null,
            )
        },
    )
}

/**
 * Declared on ConstraintLayoutScope because constrainAs is only available inside that scope.
 * Callers pass the reference this box claims and the reference it hangs from.
 */
@Composable
private fun ConstraintLayoutScope.StatusIndicatorLine(
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
) {
    Box(
        modifier = Modifier
            .constrainAs(topRef) {
                start.linkTo(bottomRef.start)
                // The -11 dp margin starts the line above the indicator's bottom edge, so it
                // overlaps the indicator. For example, with the indicator spanning 0 to 32 dp, the
                // line begins at 21 dp. The indicator's zIndex(1f) paints it over the overlapping
                // part.
                top.linkTo(bottomRef.bottom, margin = LINES_SPACING.dp)
                end.linkTo(bottomRef.end)
                bottom.linkTo(parent.bottom)
                // Height comes from the constraints: from the shifted top down to the parent
                // bottom. The vertical gradient fades from borderDefault to transparent over that
                // span. Linking start and end to the indicator centres the 2 dp width under it.
                height = Dimension.fillToConstraints
            }
            .width(width = 2.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        AppTheme.colors.borderDefault,
                        Color.Transparent,
                    ),
                ),
            ),
    )
}

/**
 * Every branch applies the caller's modifier first, so the constrainAs and zIndex set by
 * OrderDetailsStatus hold whichever indicator is shown.
 */
@Composable
private fun StatusIndicator(
    isOrderPlaced: Boolean,
    indicatorAnimation: IndicatorAnimation,
    modifier: Modifier = Modifier,
) {
    if (isOrderPlaced) {
        // The placed state draws a 32 by 24 dp check icon tinted with the positive color. It is a
        // static image, so the animation progress passed in is ignored in this branch.
        val successIcon = PieIconIds.ic_pie_functionality_check_circle_filled_large

        Image(
            modifier = modifier
                .width(width = 32.dp)
                .height(height = 24.dp)
                .testTag("group_ordering_order_placed_status_indicator_test_tag"),
            painter = painterResource(id = successIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = AppTheme.colors.positive),
        )
    } else {
        // In inspection mode, such as in previews, this draws a 16 dp interactive-colored dot
        // centred in a 32 dp box instead of running the Lottie animation.
        if (LocalInspectionMode.current) {
            Box(
                modifier = modifier
                    .size(size = 32.dp),
            ) {
                Box(
                    modifier = Modifier
                        .size(size = 16.dp)
                        .background(
                            color = AppTheme.colors.contentInteractive,
                            shape = AppTheme.shapes.circular,
                        )
                        .align(Alignment.Center),
                )
            }
        } else {
            // Draws the shared composition at the progress computed in OrderDetailsStatus. The
            // frame therefore advances only as that parent recomposes.
            LottieAnimation(
                modifier = modifier.size(size = 32.dp),
                composition = indicatorAnimation.lottieComposition,
                progress = indicatorAnimation.animationProgress,
            )
        }
    }
}
