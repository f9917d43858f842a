/*
 * Renders one cuisine chip by passing a DisplayCuisineType's name, id and selection state to
 * TextFilter, and defines previews for the selected and unselected chip. When the chip is clicked,
 * the caller's handler receives the filter id together with the bound index.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.FilterId
import fp.partialSuspend
import app.theme.JetBridgeTheme

/**
 * The index is bound into the click callback with partialSuspend(b =), so the handler gets this chip's
 * position along with the filter id.
 */
@Composable
fun CuisineFilter(
    index: Int,
    type: DisplayCuisineType,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
  // Cuisine chips show no count, so filterCount is null; label, id and selection come straight
  // from the display model.
  TextFilter(
      filterName = type.name,
      filterId = type.id,
      isFilterSelected = type.isSelected,
      filterCount = null,
      onFilterSelected = onApplicableFilterClicked.partialSuspend(b = index),
      modifier = modifier,
  )
}

/**
 * Each preview annotation pair renders the same content twice, in the default mode and in night
 * mode. The content is a shared lambda in CuisineFilterSingletons.
 */
@Composable
@Preview(group = "Cuisine Filter Selected")
@Preview(group = "Cuisine Filter Selected", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun CuisineFilterSelectedPreview() =
    JetBridgeTheme(
        true,
        content = CuisineFilterSingletons.selectedCuisineFilterLambda,
    )

/**
 * Same day and night pair as above, for the unselected chip.
 */
@Composable
@Preview(group = "Cuisine Filter Not Selected")
@Preview(group = "Cuisine Filter Not Selected", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun CuisineFilterNotSelectedPreview() =
    JetBridgeTheme(
        true,
        content = CuisineFilterSingletons.unselectedCuisineFilterLambda,
    )
