/*
 * Adds a "recent addresses" section to a lazy list: a header row with an edit/done toggle,
 * followed by one row per recent search. addRecentSearchItems is the entry point. It decides once
 * whether the editing controls may appear, then passes that flag, along with the selection and
 * editing flags, to the header and to every row. Each row builds its two lines of text from the
 * search's own country when that can be resolved. Taps and deletes go back to the caller as
 * index-and-search pairs, and only the first row can ever show as selected.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import address.validation.LocationDisplayContext
import address.validation.MinusButtonKt
import address.validation.formatDisplayText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.config2.CountryCode
import app.geocoding.Accuracy
import app.geocoding.AddressSearchType
import app.theme.JetBridgeTheme
import com.renvalio.location.api.model.domain.RecentSearch
import drawables.PieIconIds
import resources.R
import app.theme3.JetThemeValues

/**
 * Renders two identical entries with nothing selected and editing on, so both rows show a trash
 * icon and the header shows the done label.
 */
@Composable
private fun PreviewRecentSearchList() {
    val item =
        RecentSearch(
            "street",
            "21",
            "berlin",
            "",
            "12357",
            "al1",
            "al2",
            "al3",
            Double.MAX_VALUE,
            Double.MAX_VALUE,
            Accuracy.GOOGLE_ROOFTOP,
            AddressSearchType.GOOGLE_PLACES
        )
    JetBridgeTheme(true) {
        LazyColumn {
            addRecentSearchItems(
                recentSearches = listOf(item, item),
                onRecentSearchItemSelected = {},
                onDeleteRecentSearchItemSelected = {},
                onEditRecentSearchClicked = {},
                isSelected = false,
                isEditing = true,
                countryCode = CountryCode.DE,
                isDisplayLinesEnabled = false
            )
        }
    }
}

/**
 * Header row for the section; the label takes the remaining width, which keeps the toggle text at
 * the row's end.
 */
@Composable
private fun RecentSearchHeader(
    isEditing: Boolean,
    onEditRecentSearchClicked: () -> Unit,
    isEditingVisible: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .padding(horizontalPaddingValues())
            .padding(
                top = JetThemeValues.spacings.contentVertical,
                bottom = JetThemeValues.spacings.small
            )
    ) {
        ListHeader(
            stringResource(R.string.one_address_autocomplete_recent_addresses_list_header),
            Modifier
                .weight(1f)
                .testTag("TAG_RECENT_SEARCHES_HEADER")
        )
        // The toggle only reports the click; switching between edit and done depends on the caller
        // passing a new isEditing value back in.
        if (isEditingVisible) {
            Text(
                text = if (isEditing) {
                    stringResource(R.string.one_address_autocomplete_done)
                } else {
                    stringResource(R.string.one_address_autocomplete_edit)
                },
                modifier = Modifier.clickable(onClick = onEditRecentSearchClicked),
                color = JetThemeValues.colors.contentSecondary,
                style = JetThemeValues.typography.caption
            )
        }
    }
}

/**
 * Draws one recent search as a pin icon, one or two lines of text and, in edit mode on unselected
 * rows, a trash icon; it holds no state of its own.
 */
@Composable
private fun RecentSearchItem(
    search: RecentSearch,
    onRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    index: Int,
    isSelected: Boolean,
    isEditing: Boolean,
    isEditingVisible: Boolean,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The search's own country wins; the given one is only a fallback.
    val searchCountryCode = CountryCode.fromString(search.tenant) ?: countryCode
    // Primary line, formatted for the recent-searches context; if it comes back empty, the row
    // falls back to the summary text alone.
    val displayText = formatDisplayText(
        countryCode = searchCountryCode,
        recentSearch = search,
        isDisplayLinesEnabled = isDisplayLinesEnabled,
        displayContext = LocationDisplayContext.RECENT_SEARCHES_LIST
    )
    // Secondary line, built from the same country and display-lines flag so both lines agree.
    val summaryText = MinusButtonKt(
        countryCode = searchCountryCode,
        isDisplayLinesEnabled = isDisplayLinesEnabled,
        item = search
    ).get()

    // The whole row is the tap target and reports its list position with the search; the position
    // counts only recent searches, not the header.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .clickable { onRecentSearchItemSelected(index to search) }
            .padding(
                vertical = JetThemeValues.spacings.contentVertical,
                horizontal = JetThemeValues.spacings.contentHorizontal
            )
            .testTag("TAG_RECENT_SEARCH_ITEM_$index")
    ) {
        // The weighted inner row takes all width except what the trash icon needs, so text wraps
        // before reaching it.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.weight(1f)
        ) {
            // Selection changes both the pin shape (filled) and its tint, in addition to the
            // bolder text style below.
            Icon(
                painter = painterResource(
                    id = if (isSelected) {
                        PieIconIds.ic_pie_location_location_pin_filled
                    } else {
                        PieIconIds.ic_pie_location_location_pin
                    }
                ),
                contentDescription = stringResource(R.string.one_address_autocomplete_recent_search_cd),
                modifier = Modifier.size(24.dp),
                tint = if (isSelected) {
                    JetThemeValues.colors.contentSelected
                } else {
                    JetThemeValues.colors.contentDefault
                }
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = JetThemeValues.spacings.contentHorizontal)
            ) {
                // Shows the summary alone when the display text is empty, or when display lines
                // are on and the search is marked as a part-one fallback; && binds tighter than
                // ||. For example, with empty display text the single line appears whatever the
                // flags, while non-empty text with display lines off always gives two lines.
                if (displayText.isEmpty() || isDisplayLinesEnabled && search.isPart1Fallback) {
                    Text(
                        text = summaryText,
                        color = if (isSelected && isEditing && isEditingVisible) {
                            JetThemeValues.colors.contentDisabled
                        } else {
                            JetThemeValues.colors.contentDefault
                        },
                        style = if (isSelected) {
                            JetThemeValues.typography.bodyStrong
                        } else {
                            JetThemeValues.typography.bodyRegular
                        }
                    )
                } else {
                    Text(
                        text = displayText,
                        color = if (isSelected && isEditing && isEditingVisible) {
                            JetThemeValues.colors.contentDisabled
                        } else {
                            JetThemeValues.colors.contentDefault
                        },
                        style = if (isSelected) {
                            JetThemeValues.typography.bodyStrong
                        } else {
                            JetThemeValues.typography.bodyRegular
                        }
                    )
                    // The second line uses the caption style and a secondary colour unless the
                    // dimming case above applies.
                    Text(
                        text = summaryText,
                        color = if (isSelected && isEditing && isEditingVisible) {
                            JetThemeValues.colors.contentDisabled
                        } else {
                            JetThemeValues.colors.contentSecondary
                        },
                        style = JetThemeValues.typography.caption
                    )
                }
            }
        }
        // The trash icon appears only on unselected rows in edit mode, so the selected entry can't
        // be deleted from this list.
        if (!isSelected && isEditing) {
            Icon(
                painter = painterResource(id = PieIconIds.ic_pie_functionality_trash),
                contentDescription = stringResource(
                    R.string.one_address_autocomplete_recent_search_delete_cd
                ),
                tint = JetThemeValues.colors.iconDefault,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clickable { onDeleteRecentSearchItemSelected(index to search) }
            )
        }
    }
}

/**
 * Adds the section to an enclosing LazyColumn. isSelected means the first entry is the current
 * selection, and countryCode is only a fallback for searches whose own country doesn't resolve.
 */
internal fun LazyListScope.addRecentSearchItems(
    recentSearches: List<RecentSearch>,
    onRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    onEditRecentSearchClicked: () -> Unit,
    isSelected: Boolean,
    isEditing: Boolean,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean
): Unit = with(this) {
    // The selected entry can't be deleted, so editing is hidden when it is the only one.
    val isEditingVisible = !(recentSearches.size <= 1 && isSelected)
    // Example: a single entry with isSelected true gives isEditingVisible false and hides the
    // toggle; two entries, or no selection, show it.
    item {
        RecentSearchHeader(
            isEditing = isEditing,
            onEditRecentSearchClicked = onEditRecentSearchClicked,
            isEditingVisible = isEditingVisible
        )
    }

    // The index counts from zero over recentSearches alone, so it matches the list the caller
    // passed in; only index 0 can be marked selected.
    itemsIndexed(recentSearches) { index, recentSearch ->
        val isItemSelected = isSelected && index == 0
        RecentSearchItem(
            search = recentSearch,
            onRecentSearchItemSelected = onRecentSearchItemSelected,
            onDeleteRecentSearchItemSelected = onDeleteRecentSearchItemSelected,
            index = index,
            isSelected = isItemSelected,
            isEditing = isEditing,
            isEditingVisible = isEditingVisible,
            countryCode = countryCode,
            isDisplayLinesEnabled = isDisplayLinesEnabled
        )
    }
}
