/*
 * Draws a horizontally scrolling row of category entries and reports taps on them to the caller
 * through two callbacks. Each entry is drawn as a chip if it is a filter category and as a button
 * otherwise. The bar keeps no selection state of its own: a chip shows the item's isSelected, so
 * the caller must pass in updated items after a callback for the chip to change.
 */
package com.renvalio.menu.ui.subcategories.composable

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieChip
import com.privomex.pie2.components.ButtonVariant3
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.TextOverflow2
import com.privomex.pie2.components.WidthMode
import app.basket.display.DisplayCategory
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun SubCategoryBar(
    items: List<DisplayCategory>,
    onFilterSelected: (DisplayCategory, Boolean) -> Unit,
    onCategorySelected: (DisplayCategory) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()

    // The horizontal content padding insets the first and last entries from the row's edges, and
    // vertical centering lines up the padded chips with the buttons.
    LazyRow(
        modifier = modifier.testTag("TAG_SUB_CATEGORIES_LIST"),
        state = listState,
        contentPadding = PaddingValues(
            start = JetThemeValues.spacings.horizontal,
            end = JetThemeValues.spacings.horizontal,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The index is used only to decide whether a divider follows this entry.
        itemsIndexed(items) { index, category ->
            if (category.isFilterCategory) {
                // The click passes the inverted selection, so a selected chip reports false and an
                // unselected one reports true.
                PieChip(
                    modifier = Modifier.padding(
                        top = JetThemeValues.spacings.vertical,
                        bottom = JetThemeValues.spacings.vertical,
                    ),
                    label = category.title.asString(),
                    selected = category.isSelected,
                    variant = ButtonVariant3.Default,
                    onClick = {
                        onFilterSelected(category, !category.isSelected)
                    },
                )
            } else {
                // IntrinsicSize.Max sizes the button to its content's widest intrinsic width, and
                // Ellipsis truncates labels that do not fit.
                PieButton(
                    variant = ButtonVariant2.Secondary,
                    label = category.title.asString(),
                    size = ComponentSize2.ExtraSmall,
                    toggleState = LoadableToggleState.Enabled,
                    overflow = TextOverflow2.Ellipsis,
                    width = WidthMode.Fluid,
                    onClick = {
                        onCategorySelected(category)
                    },
                    modifier = Modifier.width(IntrinsicSize.Max),
                )
            }

            // lastIndex is size minus one, so three items get dividers after index 0 and 1 but not
            // after the last; an empty list draws nothing.
            if (index < items.lastIndex) {
                VerticalDivider(
                    thickness = JetThemeValues.spacings.vertical, // size of the divider
                )
            }
        }
    }
}

/**
 * Preview that renders the bar once for each list the provider supplies, with callbacks that do
 * nothing.
 */
@Composable
private fun SubCategoryBarPreview(
    @PreviewParameter(SubCategoryBarPreviewProvider::class) categories: List<DisplayCategory>,
) {
    JetBridgeTheme(true) {
        SubCategoryBar(
            items = categories,
            onFilterSelected = { _, _ -> },
            onCategorySelected = {},
            modifier = Modifier,
        )
    }
}
