/*
 * Draws a full-width row of onboarding page dots, with a spacer at the bottom sized to the
 * navigation bar. OnboardingPagingIndicator chooses and animates a background color from the
 * wide-screen flag and the route. It builds the accessibility state text, and when showItems is
 * true it renders one IndicatorItem per index in a LazyRow. Each IndicatorItem compares its index
 * with currentPageNumber to decide whether it takes the active color, and animates that change.
 * The preview composables render the indicator inside JetBridgeTheme with six items.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import resources.R
import shapes.AppShapes
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Simple Page Indicator
 * @param showItems indicates if pager items should be shown or background placeholder
 * @param currentPageNumber current Page Index
 * @param itemCount required pager Indicator's items
 * @param modifier [Modifier] to adjust the layout
 * @param indicatorWidth each item width
 * @param indicatorHeight each item height
 * @param indicatorSpacing space between each item
 * */
@Composable
fun OnboardingPagingIndicator(
    showItems: Boolean,
    currentPageNumber: Int,
    currentRoute: String,
    itemCount: Int,
    modifier: Modifier = Modifier,
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    indicatorSpacing: Dp = 16.dp,
    indicatorShape: Shape = AppShapes.circle,
    newWideScreensEnabled: Boolean = false
) {
    // The wide-screen flag is checked first, so when it is set the background is
    // alternateBackground for every route. Otherwise only the exact route string "ltkwymigration"
    // switches to alternateBackground, and "welcome" and every other route use defaultBackground.
    // Color changes animate over 300 ms instead of jumping.
    val backgroundColor by
    animateColorAsState(
        targetValue = if (newWideScreensEnabled) {
            JetThemeValues.colors.alternateBackground
        } else if (currentRoute == "welcome") {
            JetThemeValues.colors.defaultBackground
        } else if (currentRoute == "ltkwymigration") {
            JetThemeValues.colors.alternateBackground
        } else {
            JetThemeValues.colors.defaultBackground
        },
        animationSpec = tween(300),
        label = "backgroundColorAnim"
    )

    // currentPageNumber is zero-based, so one is added for the announced position: page index 2 of
    // 6 formats the string with 3 and 6.
    val contentDescription = stringResource(
        id = R.string.onboarding_welcome_indicator_description,
        currentPageNumber + 1,
        itemCount
    )

    // The background, test tag and bottom spacer are applied even when showItems is false, so the
    // column still paints the animated color as a placeholder.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .testTag("TAG_INDICATOR")
            // The page state is only announced while the items are shown
            .let {
                if (showItems) {
                    it.semantics { stateDescription = contentDescription }
                } else {
                    it
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showItems) {
            // The index list is rebuilt only when itemCount changes. A count of 4 gives [0, 1, 2,
            // 3], and a count of zero or less gives an empty list, so no dots are drawn.
            val items by remember(itemCount) { mutableStateOf((0 until itemCount).toList()) }
            // Dots are separated by indicatorSpacing and centred vertically, and the 16 dp padding
            // surrounds the whole row.
            LazyRow(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(indicatorSpacing),
                modifier = Modifier
                    .padding(16.dp)
                    .testTag("TAG_INDICATOR_ITEMS")
            ) {
                // Every dot gets the same size and a 1 dp activeIndicator border in
                // indicatorShape. Inactive dots therefore still show an outline even when their
                // fill matches the background. Because indicatorHeight defaults to indicatorWidth,
                // the bounds are square unless a height is given.
                itemsIndexed(items) { index, _ ->
                    IndicatorItem(
                        currentPageNumber,
                        index,
                        currentRoute,
                        indicatorShape,
                        modifier = Modifier
                            .size(indicatorWidth, indicatorHeight)
                            .border(1.dp, JetThemeValues.colors.activeIndicator, indicatorShape),
                        newWideScreensEnabled
                    )
                }
            }
        }
        // The spacer takes the height of the navigation-bar inset. This keeps the dots above the
        // system navigation bar while the column's background extends underneath it.
        Spacer(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxWidth()
        )
    }
}

/**
 * Fills one dot. The dot whose index equals currentPageNumber uses activeIndicator whatever the
 * other flags are. Other dots take alternateBackground when newWideScreensEnabled is true, and
 * defaultBackground otherwise. A currentPageNumber outside 0 until itemCount leaves no dot filled
 * with the active color.
 */
@Composable
private fun IndicatorItem(
    currentPageNumber: Int,
    index: Int,
    currentRoute: String,
    indicatorShape: Shape,
    modifier: Modifier = Modifier,
    newWideScreensEnabled: Boolean = false
) {
    val color =
        if (currentPageNumber == index) {
            JetThemeValues.colors.activeIndicator
        } else if (newWideScreensEnabled) {
            JetThemeValues.colors.alternateBackground
        } else if (currentRoute == "welcome") {
            JetThemeValues.colors.defaultBackground
        } else {
            JetThemeValues.colors.defaultBackground
        }
    // Each dot animates its own color, so a page change fades the old dot out and the new dot in
    // together over 300 ms.
    val animatedColor by
    animateColorAsState(
        targetValue = color,
        animationSpec = tween(300),
        label = "indicatorColorAnim"
    )
    // The tag is built per index, so index 2 gives TAG_INDICATOR_SINGLE_ITEM2 and tests can
    // address a single dot. It is recomputed only when index changes.
    val testTag by remember(index) { mutableStateOf("TAG_INDICATOR_SINGLE_ITEM$index") }
    // The fill is drawn in indicatorShape, while the size and border come from the modifier the
    // caller passes in.
    Box(
        modifier =
        modifier
            .background(animatedColor, shape = indicatorShape)
            .testTag(testTag)
    )
}

/**
 * The previews pass routes taken from OnboardingStep, so the colors they show depend on the
 * strings behind those routes.
 */
@Composable
private fun PreviewOnboardingPagingIndicatorWelcome() {
    JetBridgeTheme(true) {
        Surface(color = JetThemeValues.colors.alternateBackground) {
            Column {
                Text(text = "Indicator")
                Spacer(Modifier.size(16.dp))
                OnboardingPagingIndicator(
                    showItems = true,
                    currentPageNumber = 0,
                    currentRoute = OnboardingStep.Welcome.route,
                    itemCount = 6
                )
            }
        }
    }
}

@Composable
private fun PreviewOnboardingPagingIndicatorMigration() {
    JetBridgeTheme(true) {
        Surface(color = JetThemeValues.colors.alternateBackground) {
            Column {
                Text(text = "Indicator")
                Spacer(Modifier.size(16.dp))
                OnboardingPagingIndicator(
                    showItems = true,
                    currentPageNumber = 0,
                    currentRoute = OnboardingStep.LtkwyMigration.route,
                    itemCount = 6
                )
            }
        }
    }
}

/**
 * No newWideScreensEnabled is passed here, so the default false applies and the route decides the
 * colors.
 */
@Preview(showSystemUi = true)
@Composable
private fun PreviewOnboardingPagingIndicatorDisabled() {
    JetBridgeTheme(true) {
        Surface() {
            Column {
                Text(text = "Indicator")
                Spacer(Modifier.size(16.dp))
                OnboardingPagingIndicator(
                    showItems = true,
                    currentPageNumber = 0,
                    currentRoute = OnboardingStep.Location.route,
                    itemCount = 6
                )
            }
        }
    }
}

@Composable
private fun PreviewOnboardingPagingIndicatorBig() {
    JetBridgeTheme(true) {
        Column {
            Text(text = "Indicator")
            Spacer(Modifier.size(16.dp))
            // Setting indicatorWidth to 32 dp without an indicatorHeight makes each dot 32 by 32
            // dp, because the height defaults to the width.
            OnboardingPagingIndicator(
                showItems = true,
                currentPageNumber = 0,
                currentRoute = OnboardingStep.Location.route,
                itemCount = 6,
                indicatorWidth = 32.dp,
            )
        }
    }
}
