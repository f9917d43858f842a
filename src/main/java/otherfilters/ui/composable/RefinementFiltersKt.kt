/*
 * Renders a refinement filters section: a heading title followed by one text filter row per
 * display filter, in list order. Each row's selected flag and count are derived from the filter's
 * selection state. Clicks go to the caller's suspend callback, with the row's list index bound in.
 */
package otherfilters.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.serp.cuisinesfilters.ui.composable.TextFilter
import filter.DisplayFilter
import filter.FilterId
import filter.FilterSelection
import fp.partialSuspend
import com.renvalio.app.R.string as StringIds

@Composable
fun RefinementFilters(
    refinementFilters: List<DisplayFilter>,
    onRefineFilterClicked: suspend (FilterId, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics block.
    val sectionTitleDescription = stringResource(StringIds.refinements_filters_section_title_cd)
    val sectionTitle = stringResource(StringIds.refinements_filters_section_title)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.background),
    ) {
        // Every element, title and rows alike, is preceded by the same 8dp gap; an empty filter
        // list leaves only the title.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.semantics {
                // Screen readers announce the description instead of the visible title and can
                // jump to it as a heading.
                applySectionSemantics(sectionTitleDescription)
            },
            text = sectionTitle,
            color = JetThemeValues.colors.textPrimary,
            textAlign = TextAlign.Start,
            style = JetThemeValues.typography.heading
        )
        refinementFilters.forEachIndexed { index, displayFilter ->
            Spacer(modifier = Modifier.height(8.dp))
            // A row counts as selected only for FilterSelection.Selected; any other state renders
            // unselected.
            TextFilter(
                filterId = displayFilter.id.value,
                filterName = displayFilter.displayName,
                isFilterSelected = displayFilter.isSelected is FilterSelection.Selected,
                filterCount = getFilterCount(displayFilter),
                onFilterSelected = onRefineFilterClicked.partialSuspend(b = index)
            )
        }
    }
}

private fun SemanticsPropertyReceiver.applySectionSemantics(description: String) {
    contentDescription = description
    heading()
}

@Composable
@Preview
fun RefinementFiltersPreview() {
    JetBridgeTheme(true) {
        // The first filter is selected and shows no count; the second is unselected and shows a
        // count of 3.
        RefinementFilters(
            refinementFilters = listOf(
                DisplayFilter(
                    displayName = "Filter 1",
                    id = FilterId("doesnt matter"),
                    imageName = "",
                    isSelected = FilterSelection.Selected,
                ),
                DisplayFilter(
                    displayName = "Filter 2",
                    id = FilterId("doesnt matter2"),
                    imageName = "",
                    isSelected = FilterSelection.Unselected(3),
                )
            ),
            onRefineFilterClicked = {
                _: FilterId,
                _: Int ->
            /* nothing */
            },
        )
    }
}

/**
 * Selected filters get a null count, so no count is passed; unselected ones pass their stored
 * count, e.g. Unselected(3) gives 3.
 */
private fun getFilterCount(displayFilter: DisplayFilter) = when (val state = displayFilter.isSelected) {
    is FilterSelection.Selected -> null
    is FilterSelection.Unselected -> state.filterCount
}
