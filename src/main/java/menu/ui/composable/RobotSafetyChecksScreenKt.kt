/*
 * Renders a static information screen about a delivery robot, built from caller-supplied
 * navigation callbacks and theme values. A Scaffold places a top app bar with a back action, a
 * bottom bar holding one primary button, and a scrollable body. The Scaffold hands its inner
 * padding to RobotSafetyChecksItems, which stacks a looping Lottie illustration, a heading, two
 * icon-and-text rows and an info notification. The only state is the remembered scroll position
 * and the loaded animation composition, so callers drive navigation entirely through onBack and
 * toCheckout.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.painterRes

import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues
import app.ui.AccessibleAction
import app.ui.StyledString
import app.ui.surface
import drawables.PieIconIds

/**
 * The modifier goes only to the Scaffold, with a test tag appended so UI tests can find the whole
 * screen. onBack is wrapped in a lambda for the back action, while toCheckout is passed to the
 * button unchanged.
 */
@Composable
fun RobotSafetyChecksScreen(
    onBack: () -> Unit,
    toCheckout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Scaffold measures the top and bottom bars first and passes the space they take as
    // paddingValues, so the body is not drawn underneath them.
    Scaffold(
        modifier = modifier.testTag("ROBOT_SAFETY_CHECKS_SCREEN_TEST_TAG"),
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    AccessibleAction(
                        label = stringResource(StringResources2.up_content_description),
                        onClick = { onBack() }
                    )
                ),
                content = TopBarContent.AppBarContent.RegularTitle(stringResource(StringResources2.robot_information_toolbar)),
                modifier = Modifier,
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .surface(
                        ThemeValues.elevations.raised,
                        ThemeValues.colors.containerDefault,
                        ThemeValues.shapes.medium,
                    )
                    .padding(ThemeValues.spacings.contentPadding)
                    .windowInsetsPadding(
                        WindowInsets.navigationBars
                    )
            ) {
                // The surface modifier comes first in the enclosing Box's chain, so its elevated
                // background spans both the content padding and the navigation-bar inset. The
                // inset padding is applied last, which lifts this fluid-width button above the
                // system navigation bar.
                PieButton(
                    label = stringResource(StringResources2.robot_information_button),
                    onClick = toCheckout,
                    variant = ButtonVariant2.Primary,
                    width = WidthMode.Fluid,
                )
            }
        },
        content = { paddingValues ->
            RobotSafetyChecksItems(paddingValues)
        })
}

/**
 * verticalScroll comes before background and padding in the chain, so the Scaffold padding is
 * applied to the scrolling content and moves with it rather than staying fixed around the
 * viewport.
 */
@Composable
internal fun RobotSafetyChecksItems(paddingValues: PaddingValues) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(ThemeValues.colors.background)
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Full-width band in the illustration colour, with the animation centred horizontally
        // inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.illustrationBackground),
            contentAlignment = Alignment.Center,
        ) {
            // The large spacing goes outside the animation's 200dp square. For example, with large
            // = 24dp the band would be 248dp tall.
            RobotAnimation(
                modifier = Modifier
                    .padding(ThemeValues.spacings.large)
            )
        }
        // Only horizontal padding is set here; the vertical gaps come from each child's own
        // padding.
        Column(
            modifier = Modifier
                .padding(horizontal = ThemeValues.spacings.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(StringResources2.robot_information_title),
                modifier = Modifier.padding(vertical = ThemeValues.spacings.contentPadding),
                color = ThemeValues.colors.textDefault,
                style = ThemeValues.typography.heading,
            )
            // Top alignment keeps the icon level with the first line when the text wraps onto
            // several lines.
            Row(
                modifier = Modifier.padding(vertical = ThemeValues.spacings.contentPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the text beside it.
                Icon(
                    icon = IconContent.TintedIcon(
                        painter = painterRes(PieIconIds.ic_pie_app_app_unlock),
                        contentDescription = null,
                        tint = ThemeValues.colors.iconDefault,
                    ),
                    modifier = Modifier.size(ThemeValues.spacings.iconSize),
                )
                Text(
                    text = stringResource(StringResources2.robot_information_stationary),
                    modifier = Modifier.padding(start = ThemeValues.spacings.small),
                    color = ThemeValues.colors.textDefault,
                    style = ThemeValues.typography.body,
                )
            }
            // Mirrors the previous row, with a different icon and string, so spacing and alignment
            // stay consistent between the two rows.
            Row(
                modifier = Modifier.padding(vertical = ThemeValues.spacings.contentPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    icon = IconContent.TintedIcon(
                        painter = painterRes(PieIconIds.ic_pie_app_app_success),
                        contentDescription = null,
                        tint = ThemeValues.colors.iconDefault,
                    ),
                    modifier = Modifier.size(ThemeValues.spacings.iconSize),
                )
                Text(
                    text = stringResource(StringResources2.robot_information_phone_number),
                    modifier = Modifier.padding(start = ThemeValues.spacings.small),
                    color = ThemeValues.colors.textDefault,
                    style = ThemeValues.typography.body,
                )
            }
            // The clip gives the notification the same medium corner shape used for the bottom bar
            // surface.
            PieNotification(
                text = StyledString(stringResource(StringResources2.robot_information_notification)),
                variant = StatusTone.Info,
                modifier = Modifier
                    .clip(ThemeValues.shapes.medium)
            )
            // Adds blank space equal to the Scaffold's bottom padding after the notification. This
            // is in addition to the padding the outer column already applies.
            Spacer(modifier = Modifier.size(paddingValues.calculateBottomPadding()))
        }
    }
}

/**
 * The caller's modifier is applied before the fixed 200dp size, so any padding it carries sits
 * outside the animation square.
 */
@Composable
private fun RobotAnimation(
    modifier: Modifier = Modifier
) {
    // The composition is loaded from the app's assets and remembered across recompositions. It is
    // null until loading finishes, but the 200dp Box still reserves its space, so the layout does
    // not shift when the animation appears.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animation/robot_delivery.lottie"))
    Box(modifier = modifier.size(200.dp), contentAlignment = Alignment.TopStart) {
        // IterateForever restarts the animation after each pass for as long as it stays in
        // composition.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxSize(),
            iterations = LottieConstants.IterateForever
        )
    }
}

/**
 * Preview only: it passes true to the theme and uses no-op callbacks, so tapping back or the
 * button does nothing.
 */
@Preview
@Composable
private fun RobotSafetyChecksScreenPreview() {
    JetBridgeTheme(true) {
        RobotSafetyChecksScreen(
            onBack = {},
            toCheckout = {},
        )
    }
}
