/*
 * Renders a drone-delivery safety screen in Jetpack Compose. DroneSafetyScreen builds a Scaffold
 * with three parts: an app bar with a back action, a bottom area where a notification banner sits
 * partly under two buttons, and a scrolling body of safety items followed by a link to more
 * information. The body's scroll state is shared with the bottom buttons, so the confirm button
 * stays disabled while there is still content below. Each button runs its callback and then
 * navigateBack. The private helpers lay out the item list, each item row, the buttons and the
 * banner, and a preview shows the screen inside the theme.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renvalio.app.R.string as CheckoutStrings

import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.WidthMode

import app.theme.JetBridgeTheme

import drawables.PieIconIds as PieIcons

import app.resources5.PieImageIds as PieIllustrations

import customerdetails.nav.CustomerDetailsRoutes as CheckoutRoute

import app.theme3.JetThemeValues

import app.ui.AccessibleAction
import app.ui.surface
import uicommon.notificationShape

/**
 * Callers supply navigation as lambdas. onConfirm and onUseCourier are wrapped so that
 * navigateBack runs right after each one. The callers' own callbacks therefore do not have to
 * leave the screen themselves.
 */
@Composable
fun DroneSafetyScreen(
    navigateBack: () -> Unit,
    onConfirm: () -> Unit,
    onUseCourier: () -> Unit,
    navigateToRoute: (CheckoutRoute) -> Unit,
    modifier: Modifier = Modifier
) {
    // BackHandler catches the system back press while this screen is composed and sends it to
    // navigateBack. This is the same action as the app bar's back icon, so both ways out behave
    // alike.
    BackHandler {
        navigateBack()
    }
    // The scroll state is created here, above the Scaffold, because two parts read it. The body
    // scrolls with it through verticalScroll, and the bottom bar reads canScrollForward. If it
    // were remembered inside the body, the button could not see it.
    val scrollState = rememberScrollState()
    Scaffold(
        modifier = modifier.testTag("DRONE_SAFETY_SCREEN_TEST_TAG"),
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    AccessibleAction(
                        label = stringResource(
                            CheckoutStrings.checkout_details_content_description_back_icon
                        ),
                        onClick = navigateBack
                    )
                ),
                content =
                    TopBarContent.AppBarContent.RegularTitle(stringResource(id = CheckoutStrings.drone_safety_checks_title)),
                modifier = Modifier
            )
        },
        bottomBar = {
            Column(
                horizontalAlignment = Alignment.Start,
                // negative spacing lets the buttons overlap the notification
                verticalArrangement = Arrangement.spacedBy(-JetThemeValues.spacings.extraLarge),
                modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars)
            ) {
                // The banner is placed first so the later button surface draws over it. The
                // negative spacing pulls that surface up across the banner's lower edge.
                SafetyNotification()
                // canScrollForward is also false when the content fits on screen without
                // scrolling. In that case the confirm button is enabled from the first frame.
                BottomButtons(
                    // the confirm button is enabled once the content is scrolled to the end
                    enabled = scrollState.canScrollForward.not(),
                    onConfirm = {
                        onConfirm()
                        navigateBack()
                    },
                    onUseCourier = {
                        onUseCourier()
                        navigateBack()
                    }
                )
            }
        },
        containerColor = JetThemeValues.colors.background
    ) { paddingValues ->
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .testTag("DRONE_SAFETY_INFORMATION_TEST_TAG")
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding(),
                    start = JetThemeValues.spacings.medium,
                    end = JetThemeValues.spacings.medium
                )
                .verticalScroll(scrollState).fillMaxSize()
        ) {
            // The headline text gets a small top padding so it does not touch the app bar. The
            // Scaffold's top padding only clears the bar itself.
            Text(
                text = stringResource(id = CheckoutStrings.drone_safety_information_title),
                modifier = Modifier.padding(top = JetThemeValues.spacings.small),
                color = JetThemeValues.colors.primary,
                style = JetThemeValues.typography.headline
            )

            // A medium gap separates the headline from the item list. The same gap is used between
            // the list and the text below it.
            Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))
            SafetyItemsGrid()

            Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))
            Text(
                text = stringResource(CheckoutStrings.drone_want_to_know_more),
                style = JetThemeValues.typography.body
            )

            // The whole row is clickable, so tapping the label or the chevron both open
            // DRONE_HOW_IT_WORKS through navigateToRoute. Unlike the buttons, this path does not
            // call navigateBack afterwards.
            Row(
                modifier = Modifier
                    .testTag("DRONE_WANT_TO_KNOW_MORE_TEST_TAG")
                    .fillMaxWidth()
                    .clickable { navigateToRoute(CheckoutRoute.DRONE_HOW_IT_WORKS) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all the width the icon leaves free. This pushes the
                // chevron to the row's end and lets a long label wrap instead of overlapping it.
                Text(
                    text = stringResource(CheckoutStrings.drone_benefits_cta),
                    modifier = Modifier.weight(1f),
                    style = JetThemeValues.typography.title
                )

                Spacer(modifier = Modifier)
                IconCheckout(
                    modifier = Modifier.padding(JetThemeValues.spacings.medium),
                    vector = ImageVector.vectorResource(PieIcons.ic_pie_chevron_chevron_right_large),
                    tint = JetThemeValues.colors.primary
                )
            }
        }
    }
}

/**
 * Stacks the items in a single column in two titled sections, before and arrival. Each heading is
 * followed by two SafetyItem rows, with a medium spacer before every item and before the second
 * heading. To add an item, insert a Spacer followed by a SafetyItem in the wanted section.
 */
@Composable
private fun SafetyItemsGrid(
    modifier: Modifier = Modifier
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier.fillMaxWidth()
    ) {
        // before section
        Text(
            text = stringResource(id = CheckoutStrings.drone_safety_before_title),
            color = JetThemeValues.colors.primary,
            style = JetThemeValues.typography.body
        )

        Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))
        SafetyItem(
            image = PieIllustrations.img_pie_drone_give_space_small,
            title = stringResource(id = CheckoutStrings.drone_safety_checks_keep_clear),
            subtitle = stringResource(
                id = CheckoutStrings.drone_safety_check_keep_clear_subtitle
            )
        )

        Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))
        SafetyItem(
            image = PieIllustrations.img_pie_drone_stay_inside_small,
            title = stringResource(id = CheckoutStrings.drone_safety_checks_stay_inside),
            subtitle = stringResource(
                id = CheckoutStrings.drone_safety_checks_stay_inside_subtitle
            )
        )

        // arrival section
        Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))
        Text(
            text = stringResource(id = CheckoutStrings.drone_safety_arrival_title),
            color = JetThemeValues.colors.primary,
            style = JetThemeValues.typography.body
        )
        Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))
        SafetyItem(
            image = PieIllustrations.img_pie_drone_do_not_touch_small,
            title = stringResource(id = CheckoutStrings.drone_safety_checks_do_not_pull),
            subtitle = stringResource(
                id = CheckoutStrings.drone_safety_checks_do_not_pull_subtitle
            )
        )

        Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))
        SafetyItem(
            image = PieIllustrations.img_pie_drone_do_not_cut_small,
            title = stringResource(id = CheckoutStrings.drone_safety_checks_do_not_cut),
            subtitle = stringResource(
                id = CheckoutStrings.drone_safety_checks_do_not_cut_subtitle
            )
        )
    }
}

/**
 * Splits one row between an image and a text column in a 2:3 ratio of the row width. For example,
 * a 300dp row gives the image box 120dp and the text column 180dp. The image has a null
 * contentDescription, so accessibility services read only the title and subtitle.
 */
@Composable
private fun SafetyItem(
    @DrawableRes image: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip rounds the image box's corners to the small shape. The image is centred inside
        // its two-fifths share, so a narrower illustration leaves equal space on both sides.
        Box(
            modifier = Modifier
                .clip(JetThemeValues.shapes.small)
                .weight(2f)
        ) {
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // The padding is applied inside the weighted width. In the 300dp example, the text
        // therefore gets 180dp minus twice the extraLarge spacing. The vertical large padding sets
        // a minimum height for the row when the image is short.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = JetThemeValues.spacings.large,
                    horizontal = JetThemeValues.spacings.extraLarge
                )
                .weight(3f)
        ) {
            // The title and subtitle are stacked directly, with no spacer between them. Any gap
            // comes only from the label and caption text styles.
            Text(
                text = title,
                style = JetThemeValues.typography.label
            )

            Text(
                text = subtitle,
                style = JetThemeValues.typography.caption
            )
        }
    }
}

/**
 * Draws an elevated surface in the medium shape and places two full-width buttons on it. Only the
 * confirm button depends on enabled. The courier button stays tappable at all times, so the user
 * can choose a courier without scrolling through the safety content.
 */
@Composable
private fun BottomButtons(
    enabled: Boolean,
    onConfirm: () -> Unit,
    onUseCourier: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .surface(
                JetThemeValues.elevations.small,
                JetThemeValues.colors.surface,
                JetThemeValues.shapes.medium
            )
            .padding(
                bottom = JetThemeValues.spacings.extraLarge,
                top = JetThemeValues.spacings.extraLarge,
                end = JetThemeValues.spacings.medium,
                start = JetThemeValues.spacings.medium
            )
    ) {
        // Maps the Boolean onto the toggle state, Enabled or Disabled. No other state of
        // LoadableToggleState is used on this screen.
        PieButton(
            label = stringResource(id = CheckoutStrings.drone_safety_button_title),
            onClick = onConfirm,
            toggleState = if (enabled) {
                LoadableToggleState.Enabled
            } else {
                LoadableToggleState.Disabled
            },
            modifier = Modifier.testTag("DRONE_I_UNDERSTAND_BUTTON_TEST_TAG"),
            width = WidthMode.Fluid,
            variant = ButtonVariant2.Primary
        )

        // A large gap separates the primary action from the ghost-style alternative below it.
        Spacer(modifier = Modifier.size(JetThemeValues.spacings.large))
        // No toggleState is passed here, so this button does not depend on scroll position. Its
        // action still ends in navigateBack through the wrapper in DroneSafetyScreen.
        PieButton(
            label = stringResource(id = CheckoutStrings.drone_safety_button_courier_title),
            onClick = onUseCourier,
            modifier = Modifier.testTag("DRONE_USE_COURIER_BUTTON_TEST_TAG"),
            width = WidthMode.Fluid,
            variant = ButtonVariant2.Ghost
        )
    }
}

/**
 * Draws an info-coloured banner with an icon and text. Its bottom padding is smaller than its top
 * because the button surface covers its lower part by the extraLarge spacing. Changing that
 * overlap in DroneSafetyScreen changes how much of the banner stays visible.
 */
@Composable
private fun SafetyNotification(
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .background(
                color = JetThemeValues.colors.containerInfoSubtle,
                shape = notificationShape(JetThemeValues.shapes.medium)
            )
            .padding(
                start = JetThemeValues.spacings.medium,
                end = JetThemeValues.spacings.medium,
                top = JetThemeValues.spacings.medium,
                bottom = JetThemeValues.spacings.small
            )
            .testTag("DRONE_NOTIFICATION_TEST_TAG")
    ) {
        // The icon is decorative, with a null contentDescription, and has a fixed 20dp size. Top
        // alignment keeps it level with the first line when the text wraps.
        Icon(
            painter = painterResource(id = PieIcons.ic_pie_people_user_shield),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = JetThemeValues.colors.primary
        )

        // weight(1f) limits the text to the width left beside the icon so it wraps within the
        // banner. The start padding, applied after the weight, sets the gap from the icon.
        Text(
            text = stringResource(id = CheckoutStrings.drone_safety_notification_title),
            modifier = Modifier
                .weight(1f)
                .padding(start = JetThemeValues.spacings.large),
            style = JetThemeValues.typography.caption.copy(color = JetThemeValues.colors.primary)
        )
    }
}

/**
 * The preview wraps the screen in JetBridgeTheme with true passed as its argument. It supplies
 * no-op callbacks, so taps and back presses do nothing here.
 */
@Preview
@Composable
private fun DroneSafetyChecksScreenPreview() {
    JetBridgeTheme(true) {
        DroneSafetyScreen(
            navigateBack = {},
            onConfirm = {},
            onUseCourier = {},
            navigateToRoute = {}
        )
    }
}
