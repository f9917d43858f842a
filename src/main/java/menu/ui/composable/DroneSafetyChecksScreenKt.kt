/*
 * Renders a scrollable drone safety-checks screen: a top bar with back navigation, a header and
 * reminder, a two-by-two grid of illustrated safety cards, an info note, and a bottom bar holding
 * a checkout button. A single scroll state links the scrolling column to that button, which stays
 * disabled while the column can still scroll forward. Callers supply only the onBack and
 * toCheckout callbacks, and the screen keeps no other state. A preview function wraps the screen
 * in the app theme with no-op callbacks.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.resources4.StringResources2
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.surface
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import drawables.PieIconIds
import app.theme3.JetThemeValues

// ── Composable Screen ─────────────────────────────────────────────────────

@Composable
fun DroneSafetyChecksScreen(
    onBack: () -> Unit,
    toCheckout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions and read in two places: by the column's verticalScroll and
    // by the button's toggleState. Because canScrollForward is observable Compose state, reading
    // it in the bottom bar recomposes the button whenever the scroll position reaches or leaves
    // the end.
    val scrollState = rememberScrollState()

    // The Scaffold hands paddingValues to its content, but the column applies only their bottom
    // part, as the trailing spacer.
    Scaffold(
        modifier = modifier.testTag("DRONE_SAFETY_CHECKS_SCREEN_TEST_TAG"),
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    AccessibleAction(
                        label = stringResource(StringResources2.up_content_description),
                        onClick = { onBack() },
                    ),
                ),
                content = AppBarContent.RegularTitle(
                    title = stringResource(StringResources2.drone_safety_checks_title),
                ),
                modifier = Modifier,
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .surface(
                        elevation = JetThemeValues.elevations.small,
                        color = JetThemeValues.colors.background,
                        shape = JetThemeValues.shapes.medium,
                    )
                    .padding(JetThemeValues.spacings.medium)
                    .windowInsetsPadding(WindowInsets.navigationBars),
            ) {
                // If the content fits on screen without scrolling, canScrollForward is false from
                // the first frame, so the button starts out enabled.
                PieButton(
                    label = stringResource(StringResources2.drone_safety_checks_button_title),
                    onClick = toCheckout,
                    variant = ButtonVariant2.Primary,
                    // Stays disabled until the content has been scrolled to the end
                    toggleState =  if (scrollState.canScrollForward)
                        LoadableToggleState.Disabled
                    else
                        LoadableToggleState.Enabled,
                    width = WidthMode.Fluid,
                )
            }
        },
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(horizontal = JetThemeValues.spacings.medium, vertical = JetThemeValues.spacings.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Uses the headline style, while the reminder below uses body style. Both set
            // textPrimary explicitly.
            Text(
                text = stringResource(StringResources2.drone_safety_checks_header),
                style = JetThemeValues.typography.headline,
                color = JetThemeValues.colors.textPrimary,
            )

            // Fixed gaps of medium spacing separate the header, the reminder and the grid.
            Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))

            Text(
                text = stringResource(StringResources2.drone_safety_checks_reminder),
                style = JetThemeValues.typography.body,
                color = JetThemeValues.colors.textPrimary,
            )

            Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))

            // ── Safety Items Grid ──────────────────────────────
            SafetyItemsGrid()

            // ── Alert Info ─────────────────────────────────────
            Row(
                modifier = Modifier
                    .padding(vertical = JetThemeValues.spacings.medium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Top-start alignment keeps the icon level with the first line of the note, even
                // when the note text wraps over several lines.
                Box(contentAlignment = Alignment.TopStart) {
                    Icon(
                        painter = painterResource(PieIconIds.ic_pie_alert_info_info_circle),
                        contentDescription = "",
                    )
                }

                // Large horizontal padding separates the note text from the icon.
                Column(
                    modifier = Modifier.padding(horizontal = JetThemeValues.spacings.large),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Unlike the header and reminder, these two texts set no style or color, so
                    // they take the Text defaults from the surrounding theme.
                    Text(
                        text = stringResource(StringResources2.drone_safety_checks_reach_out),
                    )

                    Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))

                    Text(
                        text = stringResource(StringResources2.drone_safety_checks_share_data),
                    )
                }
            }

            // Its height equals the Scaffold's bottom padding, which covers the bottom bar and the
            // navigation-bar inset. Without it, the last lines of the note would sit under the
            // bottom bar when scrolling ends. The button would then be enabled even though the
            // user could not read that text.
            Spacer(modifier = Modifier.size(paddingValues.calculateBottomPadding()))
        }
    }
}

// ── Safety Items ──────────────────────────────────────────────────────────

@Composable
private fun SafetyItemsGrid(
    modifier: Modifier = Modifier,
) {
    // Builds two rows of two cards each, with medium spacing between the rows.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Max intrinsic height keeps both cards of a row equally tall
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each card takes weight 1f, so the two cards share the width left after the spacer
            // equally. For example, if the row is 320 wide and the spacer is 16, each card gets
            // 152.
            SafetyItem(
                imageRes = PieImageIds.img_pie_drone_stay_inside_small,
                text = stringResource(StringResources2.drone_safety_checks_stay_inside),
            )

            Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))

            SafetyItem(
                imageRes = PieImageIds.img_pie_drone_give_space_small,
                text = stringResource(StringResources2.drone_safety_checks_keep_clear),
            )
        }

        Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))

        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SafetyItem(
                imageRes = PieImageIds.img_pie_drone_do_not_touch_small,
                text = stringResource(StringResources2.drone_safety_checks_do_not_pull),
            )

            Spacer(modifier = Modifier.size(JetThemeValues.spacings.medium))

            SafetyItem(
                imageRes = PieImageIds.img_pie_drone_do_not_cut_small,
                text = stringResource(StringResources2.drone_safety_checks_do_not_cut),
            )
        }
    }
}

/**
 * Declared as a RowScope extension because it calls weight, which exists only inside a Row. It can
 * therefore be called only from a Row's content.
 */
@Composable
private fun RowScope.SafetyItem(
    imageRes: Int,
    text: String,
    modifier: Modifier = Modifier,
) {
    // The weight sets only the card's width. Its height comes from the row, which is capped at the
    // tallest card's intrinsic height.
    Card(
        modifier = modifier.weight(1f),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = "",
            )

            // The row bounds the column's height, so this weighted spacer absorbs the leftover
            // vertical space and pushes the caption to the bottom of the card. As a result,
            // captions in the same row line up even when the images or text lengths differ.
            Spacer(modifier = Modifier.weight(1f))

            // With minLines = 2, a one-line caption reserves the same height as a two-line one.
            // Together with the intrinsic row height, this keeps the cards uniform. Full width
            // with centered alignment centers the caption across the card.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = JetThemeValues.spacings.extraLarge, vertical = JetThemeValues.spacings.large),
                textAlign = TextAlign.Center,
                minLines = 2,
                style = JetThemeValues.typography.caption,
            )
        }
    }
}

// ── Previews ──────────────────────────────────────────────────────────────

@Composable
private fun DroneSafetyChecksScreenPreview() {
    // Passes true to JetBridgeTheme and gives the screen no-op callbacks. A full-size modifier
    // with the theme's background color stands in for the space a host would normally provide.
    JetBridgeTheme(true) {
        DroneSafetyChecksScreen(
            onBack = {},
            toCheckout = {},
            modifier = Modifier
                .fillMaxSize()
                .background(JetThemeValues.colors.background),
        )
    }
}
