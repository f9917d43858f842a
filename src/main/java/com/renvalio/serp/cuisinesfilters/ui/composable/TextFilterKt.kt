/*
 * Renders one toggleable filter row for a cuisines filter list. The row is a rounded surface
 * holding an optional check icon, the filter name and an optional count of matching places.
 * TextFilter works everything out from its inputs (selection, count and id) through small helpers,
 * so the disabled background, whether the toggle is enabled, count visibility and the
 * accessibility text all follow the same rules. A toggle launches the suspend onFilterSelected
 * callback in a scope tied to the composition. The row keeps no selection state of its own, so the
 * caller must pass the new isFilterSelected back before the check, colors and count change.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import filter.FilterId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import androidx.compose.ui.res.stringResource

/**
 * Only an unselected row with a count of exactly 0 is disabled: it gets the disabled background
 * and cannot be toggled. For example, (false, 0) is disabled, while (false, null) and (true, 0)
 * both stay enabled.
 */
@Composable
fun TextFilter(
    filterId: String,
    filterName: String,
    isFilterSelected: Boolean,
    filterCount: Int?,
    onFilterSelected: suspend (FilterId) -> Unit,
    modifier: Modifier = Modifier
) {
    val filterBackgroundColor = getFilterBackgroundColor(
        isFilterSelected,
        filterCount
    )

    Surface(
        shape = JetThemeValues.shapes.rounded,
        color = filterBackgroundColor,
        modifier = modifier
    ) {
        // The scope is remembered with the composition, so a callback launched from it is
        // cancelled if this row leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        val isChecked = isFilterSelected
        // Both strings are resolved here because stringResource is composable and cannot be called
        // inside the non-composable semantics block below.
        val stateChecked = stringResource(id = StringIds.refinements_filters_section_filter_selected_cd)
        val stateUnchecked = stringResource(
            id = StringIds.refinements_filters_section_filter_not_selected_cd
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    shape = JetThemeValues.shapes.rounded,
                    width = 1.dp,
                    color = JetThemeValues.colors.borderDefault
                )
                .semantics {
                    // Sets a spoken selected or not-selected state, which sits alongside the
                    // Switch role that toggleable gives the row.
                    describeSelectionState(
                        isFilterSelected,
                        stateChecked,
                        stateUnchecked,
                        this
                    )
                }
                .toggleable(
                    value = isChecked,
                    enabled = !isZeroCountUnselected(
                        isFilterSelected,
                        filterCount
                    ),
                    role = Role.Switch,
                    onValueChange = {
                        onFilterToggled(
                            coroutineScope,
                            onFilterSelected,
                            filterId,
                            it
                        )
                    }
                )
                .padding(start = 8.dp, end = 8.dp)
        ) {
            // The check icon animates in and out with selection. It has no content description
            // because the row's stateDescription already announces the state.
            AnimatedVisibility(visible = isFilterSelected) {
                Icon(imageVector = Icons.Filled.Check, tint = JetThemeValues.colors.contentSelected, contentDescription = null)
            }

            // weight(1f) lets the name take whatever width is left after the icon and the fixed
            // 50.dp count.
            Text(
                color = if (isFilterSelected) JetThemeValues.colors.contentSelected else JetThemeValues.colors.contentDefault,
                text = filterName,
                textAlign = TextAlign.Start,
                style = JetThemeValues.typography.body,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = JetThemeValues.spacings.textHorizontal,
                        vertical = JetThemeValues.spacings.textVertical
                    )
            )

            FilterCount(
                isFilterSelected,
                filterCount
            )
        }
    }
}

/**
 * The count is shown only for an unselected filter with a non-null count. Its text is computed
 * inside AnimatedVisibility, so once the filter becomes selected it is recomputed as an empty
 * string while the count animates out.
 */
@Composable
private fun FilterCount(
    isFilterSelected: Boolean,
    filterCount: Int?
) {
    val isCountVisible = isCountVisible(
        isFilterSelected,
        filterCount
    )
    AnimatedVisibility(
        visible = isCountVisible
    ) {
        val countText = filterCountText(
            isFilterSelected,
            filterCount
        )
        // The count text is inserted into a formatted accessibility string. For example, a count
        // of 123 passes "123".
        val matchingRestaurantsTextCd =
            stringResource(
                id = StringIds.refinements_filters_section_matching_places_cd,
                countText
            )

        Text(
            text = countText,
            color = JetThemeValues.colors.contentDefault,
            textAlign = TextAlign.End,
            style = JetThemeValues.typography.caption,
            modifier = Modifier
                .width(50.dp)
                .padding(end = 8.dp)
                .semantics {
                    // The visibility check is repeated here, so the content description becomes
                    // empty whenever the count is hidden.
                    describeMatchingPlaces(
                        matchingRestaurantsTextCd,
                        isFilterSelected,
                        filterCount,
                        this
                    )
                }
        )
    }
}

/**** Previews ****/
@Composable
@Preview
@Preview(uiMode = UI_MODE_NIGHT_YES)
private fun TextFilterNotSelectedFilterCountDoesNotEqualZeroPreview() {
    // The previews cover three cases: unselected with a count, unselected with 0 (the disabled
    // look), and selected (count hidden).
    JetBridgeTheme(true) {
        TextFilter(
            filterId = "filterId",
            filterName = "Filter",
            isFilterSelected = false,
            filterCount = 123,
            onFilterSelected = {}
        )
    }
}

@Composable
@Preview
@Preview(uiMode = UI_MODE_NIGHT_YES)
private fun TextFilterNotSelectedFilterCountEqualsZeroPreview() {
    JetBridgeTheme(true) {
        TextFilter(
            filterId = "filterId",
            filterName = "Filter",
            isFilterSelected = false,
            filterCount = 0,
            onFilterSelected = {}
        )
    }
}

@Composable
@Preview
@Preview(uiMode = UI_MODE_NIGHT_YES)
private fun TextFilterSelectedPreview() {
    JetBridgeTheme(true) {
        TextFilter(
            filterId = "filterId",
            filterName = "Filter",
            isFilterSelected = true,
            filterCount = 123,
            onFilterSelected = {}
        )
    }
}

/**** Private Methods ****/
@Composable
private fun getFilterBackgroundColor(
    isFilterSelected: Boolean,
    filterCount: Int?
) = when {
    // This uses the same rule as the toggle's enabled flag, so the disabled background and the
    // disabled toggle always appear together.
    isZeroCountUnselected(
        isFilterSelected,
        filterCount
    ) -> JetThemeValues.colors.backgroundDisabled
    else -> JetThemeValues.colors.backgroundDefault
}

private fun describeSelectionState(
    isFilterSelected: Boolean,
    stateChecked: String,
    stateUnchecked: String,
    semantics: SemanticsPropertyReceiver
) {
    semantics.stateDescription = if (isFilterSelected) {
        stateChecked
    } else {
        stateUnchecked
    }
}

private fun onFilterToggled(
    coroutineScope: CoroutineScope,
    onFilterSelected: suspend (FilterId) -> Unit,
    filterId: String,
    isChecked: Boolean
) {
    // launch returns at once, so onValueChange does not wait for the callback to finish. The
    // callback receives only the id, wrapped as FilterId.
    coroutineScope.launch {
        onFilterSelected(FilterId(filterId))
    }
}

private fun describeMatchingPlaces(
    matchingRestaurantsTextCd: String,
    isFilterSelected: Boolean,
    filterCount: Int?,
    semantics: SemanticsPropertyReceiver
) {
    // The label is kept only while the count is visible. For example, (false, 5) keeps the label,
    // while (true, 5) or (false, null) give an empty string.
    val labelForTestsAndAccessibility = labelIfVisible(
        matchingRestaurantsTextCd,
        isCountVisible(
            isFilterSelected,
            filterCount
        )
    )
    semantics.contentDescription = labelForTestsAndAccessibility
}

private fun labelIfVisible(
    matchingRestaurantsLabel: String,
    isLabelVisible: Boolean
): String {
    val labelForTestsAndAccessibility =
        if (isLabelVisible) matchingRestaurantsLabel else ""
    return labelForTestsAndAccessibility
}

/**
 * A selected filter gives "", unselected with 123 gives "123", and unselected with null gives "".
 * An unselected count of 0 gives "0", so the zero is still shown on a disabled row.
 */
private fun filterCountText(
    isFilterSelected: Boolean,
    filterCount: Int?
) = when {
    // hide count if filter selected
    isFilterSelected -> ""
    // if null hide count
    filterCount != null -> "$filterCount"
    else -> ""
}

/**
 * Null does not count as zero here, so a row with an unknown count stays enabled.
 */
private fun isZeroCountUnselected(
    isFilterSelected: Boolean,
    filterCount: Int?
) = !isFilterSelected && filterCount == 0

/**
 * A count of 0 passes this check, which is why a disabled zero-count row still shows its count.
 */
private fun isCountVisible(
    isFilterSelected: Boolean,
    filterCount: Int?
) = !isFilterSelected && filterCount != null
