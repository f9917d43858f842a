/*
 * Turns a list of filter, sort and clear-filters shortcuts into a horizontal row of chips. Each
 * shortcut becomes a ChipItem whose selectAction forwards the tap to the matching suspend
 * callback. On every tap the view plays a soft haptic, and then the callback is launched in a
 * coroutine scope remembered by the composable. Sort chips get a label built from a section title
 * plus a per-sort name, and filter chips look up an optional icon from the filter id string.
 */
package com.renvalio.serp.screen.ui.composable

import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.widgets.legacy.ui.ChipItem
import com.privomex.widgets.legacy.ui.ChipStyles
import com.privomex.widgets.legacy.ui.JetHorizontalChipsVectorIcons
import app.display.ClearFiltersShortcut
import app.display.FilterShortcut
import app.display.ShortcutBase
import app.display.SortShortcut
import drawables.PieIconIds
import app.haptics.playPattern
import filter.FilterId
import filter.FilterSelection
import app.haptics.HapticPattern
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import search.query.SearchSort
import com.renvalio.app.R.string as StringIds
import app.theme3.AppTheme

/**
 * Chips are disabled unless the caller passes enabled as true, because the default is false. Only
 * the filter callback receives an id and an index; the sort and clear callbacks take no arguments.
 */
@Composable
internal fun RefineFilterAndSortShortcutsCarousel(
    filterAndSortShortcuts: List<ShortcutBase>,
    onFilterShortcutClicked: suspend (filterId: FilterId, index: Int) -> Unit,
    onSortShortcutSelected: suspend () -> Unit,
    onClearFiltersShortcutClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    // The host view is captured here so the click lambdas, which run outside composition, can
    // still play haptics on it.
    val view = LocalView.current
    // Coroutines launched from this scope are cancelled when the carousel leaves composition, so a
    // callback still running at that point is cut short.
    val scope = rememberCoroutineScope()

    // The list position becomes the chip index and comes back as clickedIndex; only the filter
    // callback uses it. A filter chip is drawn selected only when Selected. A sort chip counts as
    // selected whenever the sort is anything but BEST_MATCH.
    val shortcutItems = filterAndSortShortcuts.mapIndexed { index, shortcut ->
        when (shortcut) {
            is FilterShortcut -> ChipItem(
                id = shortcut.filterId.value,
                text = shortcut.displayName,
                index = index,
                icon = shortcut.filterId.value.getFilterShortcutIcon(),
                isSelected = shortcut.isSelected == FilterSelection.Selected,
                selectAction = { filterId: String, clickedIndex: Int ->
                    onFilterShortcutChipClicked(
                        view = view,
                        scope = scope,
                        onFilterSelected = onFilterShortcutClicked,
                        filterId = filterId,
                        index = clickedIndex
                    )
                },
            )

            is SortShortcut -> ChipItem(
                id = shortcut.sortingType.name,
                text = shortcut.sortingType.getSortingTypeName(),
                index = index,
                trailingIcon = ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_down),
                isSelected = shortcut.sortingType != SearchSort.BEST_MATCH,
                selectAction = { id, clickedIndex ->
                    onSortShortcutClicked(
                        view = view,
                        scope = scope,
                        onSortSelected = onSortShortcutSelected,
                        text = id,
                        index = clickedIndex
                    )
                },
            )

            is ClearFiltersShortcut -> ChipItem<ImageVector>(
                id = "",
                text = stringResource(id = StringIds.title_menu_reset),
                index = index,
                isSelected = false,
                selectAction = { _, clickedIndex ->
                    onClearFiltersShortcutChipClicked(
                        view = view,
                        scope = scope,
                        onClearFiltersSelected = onClearFiltersShortcutClicked,
                        text = "",
                        index = clickedIndex
                    )
                },
            )
        }
    }.toImmutableList()

    // The carousel-level onClick does nothing; every tap reaches the callbacks through each item's
    // own selectAction instead.
    JetHorizontalChipsVectorIcons(
        items = shortcutItems,
        modifier = modifier.testTag("refine_filter_and_sort_shortcuts_carousel_test_tag"),
        contentItemHeight = DpSize(Dp.Unspecified, Dp.Unspecified),
        contentInnerPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        contentItemSpacing = 9.dp,
        maxTextLength = 80,
        singleLine = true,
        selectedBgColor = AppTheme.colors.chipSelectedColor,
        selectedTextColor = AppTheme.colors.chipSelectedText,
        chipSpacing = 24.dp,
        textContentPadding = 16.dp,
        wrapContentWidth = true,
        textStyle = AppTheme.typography.chipLabel,
        chipStyle = ChipStyles.Default,
        enabled = enabled,
        onClick = ::ignoreShortcutSelection,
    )
}

@Suppress("UnusedPrivateMember")
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RefineFilterAndSortShortcutsCarouselPreview() {
    // Both preview annotations render this same call, and each passes true for the dark-theme
    // flag.
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = RefineFilterShortcutsCarouselSingletons.carouselContent,
    )
}

/**
 * Turns the chip's raw id string back into a FilterId before passing it on, since ChipItem carries
 * ids as plain strings built from filterId.value.
 */
private fun onFilterShortcutChipClicked(
    view: View,
    scope: CoroutineScope,
    onFilterSelected: suspend (filterId: FilterId, index: Int) -> Unit,
    filterId: String,
    index: Int,
) {
    // The haptic plays at once on the tap, before the callback's coroutine starts, so the feedback
    // does not wait on the suspend work.
    view.playPattern(HapticPattern.Soft)
    scope.launch {
        onFilterSelected(FilterId(filterId), index)
    }
}

@Composable
private fun String.getFilterShortcutIcon(): ImageVector? {
    // Only the "with_discounts" id maps to an icon; every other filter id yields null.
    return when (this) {
        "with_discounts" -> ImageVector.vectorResource(PieIconIds.ic_pie_benefits_offer)
        else -> null
    }
}

@Composable
private fun SearchSort.getSortingTypeName(): String {
    // The label joins the section title and the sort's own name with a colon and a space: a title
    // T with RATING gives "T: " followed by the rating string.
    val sortingSectionTitle = stringResource(id = StringIds.refinements_sorting_section_title)
    // This when has no else branch, so adding a SearchSort constant will not compile until it gets
    // a label here.
    val sortingTypeName = when (this) {
        SearchSort.BEST_MATCH -> stringResource(id = StringIds.title_menu_sort_best_match)
        SearchSort.RATING -> stringResource(id = StringIds.title_menu_sort_rating)
        SearchSort.NEAREST -> stringResource(id = StringIds.title_menu_sort_distance)
        SearchSort.MIN_ORDER -> stringResource(id = StringIds.title_menu_sort_minimum_order)
        SearchSort.DELIVERY_FEE -> stringResource(id = StringIds.title_menu_sort_delivery_fee)
    }
    return "$sortingSectionTitle: $sortingTypeName"
}

/**
 * The chip's id and index are accepted only to match the selectAction signature; the sort callback
 * is called without them.
 */
private fun onSortShortcutClicked(
    view: View,
    scope: CoroutineScope,
    onSortSelected: suspend () -> Unit,
    @Suppress("UNUSED_PARAMETER") text: String,
    @Suppress("UNUSED_PARAMETER") index: Int,
) {
    view.playPattern(HapticPattern.Soft)
    scope.launch { onSortSelected() }
}

/**
 * Works like the sort handler: a soft haptic, then the clear-filters callback launched with no
 * arguments, ignoring the chip's id and index.
 */
private fun onClearFiltersShortcutChipClicked(
    view: View,
    scope: CoroutineScope,
    onClearFiltersSelected: suspend () -> Unit,
    @Suppress("UNUSED_PARAMETER") text: String,
    @Suppress("UNUSED_PARAMETER") index: Int,
) {
    view.playPattern(HapticPattern.Soft)
    scope.launch { onClearFiltersSelected() }
}

/**
 * Matches the carousel's onClick signature and returns Unit without doing anything.
 */
private fun ignoreShortcutSelection(
    @Suppress("UNUSED_PARAMETER") text: String,
    @Suppress("UNUSED_PARAMETER") index: Int,
) = Unit

// An unselected filter still counts unless its count is exactly zero.
private fun FilterSelection.isFilterSelected(): Boolean {
    // Binding the receiver to selection lets the Unselected branch read filterCount through a
    // smart cast; a count of 5 gives true and a count of 0 gives false.
    return when (val selection = this) {
        is FilterSelection.Selected -> true
        is FilterSelection.Unselected -> selection.filterCount != 0
    }
}
