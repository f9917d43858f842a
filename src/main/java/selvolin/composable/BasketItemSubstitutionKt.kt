/*
 * Renders one basket item as a full-width column: the item name on a single ellipsized line, its
 * details, then a row of chips for choosing a substitution preference. The composable keeps no
 * state of its own. The selected chip comes from the incoming state, and a chip click is turned
 * back into a SubstitutionPreference and passed to the caller. The caller must update that state
 * for the selection to move. A preview and a sample detail list supply fixed data for rendering.
 */
package selvolin.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.basket.display.DisplayBasketItemDetail
import app.linkify.UiText
import app.linkify.asString
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import basket.substitution.BasketItemSubstitutionState
import basket.substitution.SubstitutionPreference
import com.privomex.widgets.legacy.ui.ChipItem
import com.privomex.widgets.legacy.ui.JetHorizontalChipsNoIcons
import kotlinx.collections.immutable.toImmutableList
import menu.widgets.BasketItemDetails

@Composable
fun BasketItemSubstitution(state: BasketItemSubstitutionState,
                           clickListener: (SubstitutionPreference) -> Unit,
                           modifier: Modifier = Modifier) {
    // The test tags on the column and on the chip row let UI tests find this block and its chips.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.surface)
            .padding(horizontal = JetThemeValues.spacings.horizontal)
            .testTag("TAG_BASKET_ITEM_SUBSTITUTION"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = state.itemName,
            color = JetThemeValues.colors.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = JetThemeValues.typography.body,
        )
        JetBridgeTheme {
            BasketItemDetails(state.details, state.extraDetails.asString())
        }
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
        // One chip is built per SubstitutionPreference entry, in entries order. Its id is the
        // entry's value and its index is its position in that order. Only the entry equal to
        // state.substitutionPreference gets isSelected true; with the preview's BEST_MATCH, only
        // the BEST_MATCH chip is selected.
        val chipItems = SubstitutionPreference.entries.mapIndexed { index, entry ->
            ChipItem(
                id = entry.value,
                text = entry.getChipText(),
                index = index,
                null,
                isSelected = entry == state.substitutionPreference,
            )
        }
        // The click handler is wrapped in remember keyed on clickListener, so the chip row gets
        // the same lambda on every recomposition until a different listener is passed in. The
        // handler resolves the clicked id with first, which throws NoSuchElementException if no
        // entry value matches. If two entries shared a value, the earlier one would always be
        // chosen.
        JetHorizontalChipsNoIcons(
            items = chipItems.toImmutableList(),
            modifier = Modifier.testTag("TAG_BASKET_ITEM_SUBSTITUTION_CHIPS"),
            contentPadding = PaddingValues(JetThemeValues.spacings.none),
            itemPadding = PaddingValues(
                horizontal = JetThemeValues.spacings.start,
                vertical = JetThemeValues.spacings.vertical
            ),
            chipContainerColor = JetThemeValues.colors.chipContainer,
            chipSelectedContainerColor = JetThemeValues.colors.chipSelectedContainer,
            chipContentColor = JetThemeValues.colors.chipText,
            chipSelectedContentColor = JetThemeValues.colors.chipSelectedText,
            textStyle = JetThemeValues.typography.chipLabel,
            enterAnimationDurationMillis = 150,
            exitAnimationDurationMillis = 150,
            onChipClick = remember(clickListener) {
                // Chip ids are the preference values, so map the clicked id back to its preference
                { text, _ ->
                    val pref = SubstitutionPreference.entries.first { pref ->
                        pref.value == text
                    }
                    clickListener(pref)
                }
            }
        )
    }
}

/**
 * The preview passes true to JetBridgeTheme and uses a no-op listener, so clicking a chip there
 * never changes the selection.
 */
@Composable
private fun BasketItemSubstitutionPreview() = JetBridgeTheme(true) {
    BasketItemSubstitution(
        state = BasketItemSubstitutionState(
            itemName = "Item name",
            basketProductId = "2657426745",
            details = sampleDetails(),
            extraDetails = UiText.fromString(text = "extra details"),
            substitutionPreference = SubstitutionPreference.BEST_MATCH,
        ),
        clickListener = {},
        modifier = Modifier,
    )
}

@Composable
private fun SubstitutionPreference.getChipText(): String = when (this) {
    SubstitutionPreference.BEST_MATCH ->  stringResource(id = StringResources2.menu_basket_substitution_best_match)
    SubstitutionPreference.REFUND ->  stringResource(id = StringResources2.menu_basket_substitution_refund)
}

/**
 * Returns three details that differ only in label, each with quantity 1, MANDATORY style and no
 * age restriction. It is internal, so other code in the same module can reuse this list.
 */
internal fun sampleDetails(): List<DisplayBasketItemDetail> {
    val d1 = DisplayBasketItemDetail(
        label = "detail1",
        quantity = 1,
        style = DisplayBasketItemDetail.DetailStyle.MANDATORY,
        isAgeRestricted = false,
    )
    val d2 = DisplayBasketItemDetail(
        label = "detail2",
        quantity = 1,
        style = DisplayBasketItemDetail.DetailStyle.MANDATORY,
        isAgeRestricted = false,
    )
    val d3 = DisplayBasketItemDetail(
        label = "detail3",
        quantity = 1,
        style = DisplayBasketItemDetail.DetailStyle.MANDATORY,
        isAgeRestricted = false,
    )
    return listOf(d1, d2, d3)
}
