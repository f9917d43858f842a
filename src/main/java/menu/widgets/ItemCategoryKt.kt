/*
 * Draws a menu category header as a full-width column on the surface color. The column holds the
 * category title in a flow row and, only when the description is non-empty, a description text
 * below it. The selected flag and the description's presence change only the padding around the
 * title, not its style. A private helper wraps the header in JetBridgeTheme for previews, and an
 * annotated entry feeds it sample category data.
 */
package menu.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.basket.display.Offer
import app.basket.display.DisplayCategory
import flow.FlowRow
import flow.VerticalArrangement
import theme.JetTheme
import app.linkify.UiText
import app.linkify.asString

@Suppress("ktlint:standard:function-naming")
@Composable
public fun ItemCategory(
    displayCategory: DisplayCategory,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    JetBridgeTheme {
        Column(
            modifier =
                modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(JetTheme.colors.surface)
                    .testTag("MENU_LANDING_CATEGORY_CONTAINER"),
            horizontalAlignment = Alignment.Start,
        ) {
            FlowRow(
                modifier =
                    Modifier
                        .padding(
                            start = JetTheme.spacings.regular.value,
                            top =
                                when {
                                    // A selected category gets large top padding and an unselected
                                    // one gets small, so selection only moves the title down.
                                    selected -> JetTheme.spacings.large.value
                                    else -> JetTheme.spacings.small.value
                                },
                            bottom =
                                when {
                                    // When a description follows, the title's bottom gap shrinks
                                    // to compact because the description adds its own regular
                                    // bottom padding; without one, the title ends with regular
                                    // padding itself.
                                    displayCategory.description.isNotEmpty() -> JetTheme.spacings.compact.value
                                    else -> JetTheme.spacings.regular.value
                                },
                        ),
                verticalArrangement = VerticalArrangement.Center,
                verticalItemSpacing = JetTheme.spacings.compact.value,
                itemSpacing = JetTheme.spacings.medium.value,
            ) {
                // The title is a UiText, resolved to a String with asString during composition.
                Text(
                    text = displayCategory.title.asString(),
                    modifier = Modifier.testTag("MENU_LANDING_CATEGORY_TITLE"),
                    color = JetTheme.colors.content,
                    style = JetTheme.typography.title,
                )
            }
            when {
                // This check must match the bottom-padding check on the title above, or the gap
                // between title and description goes out of step.
                displayCategory.description.isNotEmpty() -> {
                    Text(
                        text = displayCategory.description,
                        modifier =
                            Modifier.padding(
                                start = JetTheme.spacings.regular.value,
                                end = JetTheme.spacings.regular.value,
                                bottom = JetTheme.spacings.regular.value,
                            ),
                        color = JetTheme.colors.content,
                        style = JetTheme.typography.body,
                    )
                }
            }
        }
    }
}

/**
 * Forwards isFilterActive to JetBridgeTheme and always renders the header unselected, so every
 * preview shows the small top padding.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
private fun ItemCategoryPreview(
    displayCategory: DisplayCategory,
    isFilterActive: Boolean = false,
) {
    JetBridgeTheme(isFilterActive) { ItemCategory(displayCategory, false) }
}

/**
 * The two Preview annotations give two preview entries: a default one, and one in group
 * "MenuLanding" named "Category" with backgroundColor 0L.
 */
@Preview
@Preview(backgroundColor = 0L, group = "MenuLanding", name = "Category")
@Composable
private fun ItemCategoryShortOfferPreview() {
    // DisplayCategory is built from positional arguments, so each value's meaning follows its
    // constructor order; isFilterActive keeps its default of false.
    ItemCategoryPreview(
        DisplayCategory(
            "1354354",
            UiText.fromString("Drinks"),
            false,
            "Diet Pepsi, Pepsi Max, Pepsi Max Cheery, Mountain Dew",
            false,
            false,
            0,
            emptyList(),
            "Drinks category",
            Offer.NoOffer,
            emptyList(),
            false,
            false,
            false,
        ),
    )
}
