/*
 * Renders the sort options of a refinement screen as a heading followed by one bordered radio list
 * row per option, leaving out the delivery-related options when hideDeliveryOptions is true.
 * RefinementSorting gets the ordered (sort, label) pairs from prepareSortingTypes and draws a
 * RadioButtonSection for each. Each row marks itself selected by comparing its own sort with the
 * one passed in. A tap launches the suspend callback in a coroutine scope remembered by that row.
 * The caller owns the selection: the section only reports a choice and shows whatever
 * selectedSortingType it is given next.
 */
package otherfilters.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ListItemTrailingContent
import com.privomex.pie2.components.ListItemVariant
import com.privomex.pie2.components.PieListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import search.query.SearchSort

/**
 * Holds no state of its own, so tapping a row changes nothing on screen until the caller
 * recomposes this with a new selectedSortingType.
 */
@Composable
fun RefinementSorting(
    selectedSortingType: SearchSort,
    hideDeliveryOptions: Boolean,
    sortingSelectedAction: suspend (SearchSort) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.background)
            .semantics(mergeDescendants = false) {
                // Marks the column as one group of selectable items, so accessibility services
                // treat the radio rows as a single set of choices.
                selectableGroup()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The string is read here because stringResource is composable and cannot be called inside
        // the non-composable semantics lambda below.
        val refinementsSortingTitleContentDescription = stringResource(StringIds.refinements_sorting_section_title_cd)
        Text(
            modifier = Modifier.semantics(mergeDescendants = false) {
                contentDescription = refinementsSortingTitleContentDescription
                heading()
            },
            text = stringResource(StringIds.refinements_sorting_section_title),
            style = JetThemeValues.typography.sectionTitle,
            color = JetThemeValues.colors.text,
            textAlign = TextAlign.Start,
        )

        // A spacer goes before every row, including the first, so it also separates the title from
        // the first option; five options give five 8dp gaps.
        prepareSortingTypes(hideDeliveryOptions = hideDeliveryOptions)
            .forEach { (sortingType, label) ->
                Spacer(modifier = Modifier.height(8.dp))
                RadioButtonSection(
                    sortingType = sortingType,
                    label = label,
                    selectedSortingType = selectedSortingType,
                    sortingSelectedAction = sortingSelectedAction
                )
            }
    }
}

@Composable
private fun prepareSortingTypes(hideDeliveryOptions: Boolean): List<Pair<SearchSort, String>> {
    val sortByBestMatchLabel = stringResource(StringIds.title_menu_sort_best_match)
    val sortByRatingLabel = stringResource(StringIds.title_menu_sort_rating)
    val sortByDistanceLabel = stringResource(StringIds.title_menu_sort_distance)

    val initialItems = listOf(
        SearchSort.BEST_MATCH to sortByBestMatchLabel,
        SearchSort.RATING to sortByRatingLabel,
        SearchSort.NEAREST to sortByDistanceLabel,
    )

    // Delivery-related sortings are only offered when delivery options are shown
    val conditionalItems = if (!hideDeliveryOptions) listOf(
        SearchSort.MIN_ORDER to stringResource(StringIds.title_menu_sort_minimum_order),
        SearchSort.DELIVERY_FEE to stringResource(StringIds.title_menu_sort_delivery_fee),
    ) else emptyList()

    // The order of this concatenation is the order in which the rows are shown.
    return (initialItems + conditionalItems)
}


@Composable
private fun RadioButtonSection(
    sortingType: SearchSort,
    label: String,
    selectedSortingType: SearchSort,
    sortingSelectedAction: suspend (SearchSort) -> Unit,
) {
    // The scope belongs to this row's place in the composition, so a running action is cancelled
    // if the row leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // If RATING is selected, only the RATING row gets true here and every other row shows as
    // unselected.
    val isSelected = sortingType.isSameSortingType(selectedSortingType)
    val selectedSortType = stringResource(StringIds.refinements_sorting_section_sorting_type_selected_cd)
    val notSelectedSortType = stringResource(StringIds.refinements_sorting_section_sorting_type_not_selected_cd)
    PieListItem(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = JetThemeValues.colors.border,
                shape = JetThemeValues.shapes.listItem
            )
            .semantics(mergeDescendants = false) {
                // Lets screen readers announce the row as selected or not selected, using the
                // localized strings read above.
                stateDescription = if (isSelected) selectedSortType else notSelectedSortType
            },
        primaryText = label,
        selected = isSelected,
        showDivider = false,
        variant = ListItemVariant.Compact,
        trailingContent = ListItemTrailingContent.RadioButton(
            { isChecked ->
                coroutineScope.onSortingTypeSelected(
                    sortingType = sortingType,
                    sortingSelectedAction = sortingSelectedAction,
                    isChecked = isChecked
                )
            },
            isSelected
        ),
    )
}

/**
 * Shows the delivery options with BEST_MATCH selected, so all five rows appear in the preview.
 */
@Preview(
    backgroundColor = 0L,
)
@Composable
private fun RefinementSortingPreview() {
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
    ) {
        RefinementSorting(
            selectedSortingType = SearchSort.BEST_MATCH,
            sortingSelectedAction = {},
            hideDeliveryOptions = false
        )
    }
}

/**
 * Plain equality on SearchSort decides which row shows as selected.
 */
private fun SearchSort.isSameSortingType(other: SearchSort) = this == other

private fun CoroutineScope.onSortingTypeSelected(
    sortingType: SearchSort,
    sortingSelectedAction: suspend (SearchSort) -> Unit,
    isChecked: Boolean,
) {
    // Each call starts a new coroutine, so quick repeated taps can run sortingSelectedAction more
    // than once at the same time.
    launch {
        sortingSelectedAction(sortingType)
    }
}
