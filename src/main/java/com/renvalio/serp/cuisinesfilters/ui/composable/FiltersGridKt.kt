/*
 * Lays out the cuisine filter screen as one lazy grid whose column count follows the available
 * width. FiltersGrid measures the width, turns the cuisine list into carousel entries with
 * buildCuisineCarousel and hands everything to populateLazyVerticalGrid. That function may add one
 * full-width block of refinement filters and sorting, then adds one grid item per carousel entry.
 * Each entry's span and look are chosen by the same two tests: a header id, or whether the entry
 * has an image. When the trigger state is not idle, the grid scrolls and then runs a
 * caller-supplied effect.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cuisine.carousel.buildCuisineCarousel

import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.serp.cuisinescarousel.ui.composable.FilterTile
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

import app.theme3.JetThemeValues

import filter.DisplayFilter
import filter.FilterId

import kotlin.math.max

import otherfilters.ui.composable.RefinementFilters
import otherfilters.ui.composable.RefinementSorting

import com.renvalio.app.R.string as StringIds

import search.query.SearchSort

import app.status.TriggerState

import app.theme.JetBridgeTheme

/**
 * The suspend callbacks are passed down unchanged to the tiles, filters and sorting. This
 * composable itself only owns the grid's scroll state and the scroll-then-effect reaction to
 * triggerState.
 */
@Composable
fun FiltersGrid(
    carouselFilterTypes: List<DisplayCuisineType>,
    otherFilterTypes: List<DisplayFilter>,
    selectedSortingType: SearchSort,
    isRefinementEnabled: Boolean,
    dishSearchActivated: Boolean,
    showCarousel: Boolean,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    onRefineFilterClicked: suspend (FilterId, Int) -> Unit,
    onSortingSelected: suspend (SearchSort) -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    modifier: Modifier = Modifier,
    usePlaceholderImagePainter: Boolean = false,
    triggerState: TriggerState = TriggerState.Idle,
    effect: suspend () -> Unit = { },
) {
    // Held here rather than inside the grid, so the LaunchedEffect below can scroll the same state
    // the grid uses.
    val filterGridState = rememberLazyGridState()
    // Restarts each time triggerState changes. A change while an earlier run is still suspended
    // cancels that run, so its effect may never be called.
    LaunchedEffect(triggerState) {
        // Idle is the default, so the first composition with the default neither scrolls nor calls
        // effect.
        if (triggerState is TriggerState.Idle) return@LaunchedEffect
        // Index 1 skips the first grid item, which is the refinement and sorting block when
        // showCarousel is true. Effect runs only after this suspending scroll returns.
        filterGridState.scrollToItem(1)
        effect()
    }
    // Supplies maxWidth, so the column count is recomputed whenever the incoming constraints
    // change.
    BoxWithConstraints(modifier) {
        // One column per 87dp of available width, at least one
        val maxColums = max((maxWidth / 87).value.toInt(), 1)
        // tabletMode is the inverse of showCarousel. The returned list mixes header entries with
        // cuisines, which the helpers below tell apart by id and imageName.
        val filterCarousel = buildCuisineCarousel(
            carouselFilterTypes = carouselFilterTypes,
            tabletMode = !showCarousel,
            popularCategoriesHeaderTitle = stringResource(StringIds.refine_screen_popular_categories_header),
            otherCategoriesHeaderTitle = stringResource(StringIds.refine_screen_others_categories_header),
        )
        // With a 360dp width, 360 / 87 is about 4.1, giving 4 fixed columns. At 80dp the division
        // gives 0 and max raises it to 1.
        LazyVerticalGrid(
            columns = GridCells.Fixed(maxColums),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = JetThemeValues.colors.background),
            state = filterGridState,
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Runs inside the grid's LazyGridScope, so the items it declares become the grid's
            // items in the order declared.
            populateLazyVerticalGrid(
                showCarousel = showCarousel,
                filterCarousel = filterCarousel,
                maxColums = maxColums,
                otherFilterTypes = otherFilterTypes,
                selectedSortingType = selectedSortingType,
                isRefinementEnabled = isRefinementEnabled,
                onRefineFilterClicked = onRefineFilterClicked,
                onSortingSelected = onSortingSelected,
                dishSearchActivated = dishSearchActivated,
                onApplicableFilterClicked = onApplicableFilterClicked,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                usePlaceholderImagePainter = usePlaceholderImagePainter,
            )
        }
    }
}

/**
 * Grid positions shift by one when showCarousel adds the leading block. The index used by the
 * tiles stays the carousel list index either way.
 */
private fun LazyGridScope.populateLazyVerticalGrid(
    showCarousel: Boolean,
    filterCarousel: List<DisplayCuisineType>,
    maxColums: Int,
    otherFilterTypes: List<DisplayFilter>,
    selectedSortingType: SearchSort,
    isRefinementEnabled: Boolean,
    onRefineFilterClicked: suspend (FilterId, Int) -> Unit,
    onSortingSelected: suspend (SearchSort) -> Unit,
    dishSearchActivated: Boolean,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    usePlaceholderImagePainter: Boolean,
) {
    // In tablet mode, where showCarousel is false, the grid holds carousel entries only.
    if (showCarousel) {
        // keyForItem gives a span of all columns, so this block takes a whole row.
        item(span = { keyForItem(maxColums) }) {
            OtherFiltersAndSortingTypes(
                otherFilterTypes = otherFilterTypes,
                selectedSortingType = selectedSortingType,
                isRefinementEnabled = isRefinementEnabled,
                onRefineFilterClicked = onRefineFilterClicked,
                onSortingSelected = onSortingSelected,
            )
        }
    }
    // Span and content both read filterCarousel at the same index, so each item's width always
    // matches the kind of composable drawn in it.
    items(
        count = filterCarousel.size,
        span = { index ->
            spanForItem(
                maxColums = maxColums,
                item = filterCarousel[index],
            )
        },
    ) { index ->
        val item = filterCarousel[index]
        // Items stay in the grid while dish search is active; only their content animates out, and
        // it animates back in when dish search ends.
        androidx.compose.animation.AnimatedVisibility(visible = !dishSearchActivated) {
            // Headers are tested first. Each branch matches spanForItem: headers and entries
            // without an image fill a row, and entries with an image fill one column.
            if (isPopularType(item)) FilterSectionHeader(item.name, Modifier.padding(start = 4.dp, top = 10.dp))
            else if (hasParent(item)) {
                // The background colour index is the list position minus one, for example position
                // 1 gives 0.
                PopularFilter(
                    index - 1,
                    item,
                    onApplicableFilterClicked,
                    getTopCuisineFilterImageUri,
                    usePlaceholderImagePainter
                )
            } else {
                // The index passed is the list position minus two, for example position 5 gives 3.
                CuisineFilter(
                    index = index - 2,
                    type = item,
                    onApplicableFilterClicked = onApplicableFilterClicked,
                    modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp),
                )
            }
        }
    }
}

/**
 * A span covering all maxColums columns, used for the refinement block.
 */
private fun keyForItem(maxColums: Int) = GridItemSpan(maxColums)

/**
 * One column only for an entry that is not a header and has an image. With 4 columns, a header
 * spans 4, a cuisine with an image spans 1, and one without an image spans 4.
 */
private fun spanForItem(maxColums: Int, item: DisplayCuisineType) =
    GridItemSpan(if (!isPopularType(item) && !hasNoParent(item)) 1 else maxColums)

@Composable
private fun OtherFiltersAndSortingTypes(
    otherFilterTypes: List<DisplayFilter>,
    selectedSortingType: SearchSort,
    isRefinementEnabled: Boolean,
    onRefineFilterClicked: suspend (FilterId, Int) -> Unit,
    onSortingSelected: suspend (SearchSort) -> Unit,
) {
    // Stacks the refinement filters above the sorting, each preceded by a 10dp gap and padded 4dp
    // horizontally.
    Column {
        Spacer(modifier = Modifier.height(10.dp))
        RefinementFilters(
            refinementFilters = otherFilterTypes,
            onRefineFilterClicked = onRefineFilterClicked,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // isRefinementEnabled is passed through as hideDeliveryOptions.
        RefinementSorting(
            selectedSortingType = selectedSortingType,
            hideDeliveryOptions = isRefinementEnabled,
            sortingSelectedAction = onSortingSelected,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
    }
}

@Composable
private fun PopularFilter(
    index: Int,
    item: DisplayCuisineType,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    usePlaceholderImagePainter: Boolean,
) {
    // usePlaceholderImagePainter becomes placeHolderRes. Only the top padding is non-zero, unlike
    // the 4dp side padding on full-row cuisines.
    FilterTile(
        backgroundColorIndex = index,
        displayCuisineType = item,
        onApplicableFilterClicked = onApplicableFilterClicked,
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
        placeHolderRes = usePlaceholderImagePainter,
    )
}

/**
 * The section headers that buildCuisineCarousel adds ("-2" popular, "-3" others) are not
 * selectable cuisines.
 */
private fun isPopularType(item: DisplayCuisineType): Boolean = item.id == "-2" || item.id == "-3"

/**
 * buildCuisineCarousel clears the image of the cuisines below the popular ones, so those show as
 * full-width rows and the popular ones, with their image, as tiles.
 */
private fun hasNoParent(item: DisplayCuisineType): Boolean {
    return item.imageName == null
}

/**
 * Exact inverse of hasNoParent. The two are used in different places, the item content and
 * spanForItem, so they must stay in step or a tile could get a full-row span.
 */
private fun hasParent(item: DisplayCuisineType): Boolean {
    return item.imageName != null
}


/**
 * Phone layout with the refinement block shown, rendered in light and dark modes.
 */
@Preview(group = "Phone Layout", backgroundColor = 7829367)
@Preview(group = "Phone Layout", uiMode = UI_MODE_NIGHT_YES, backgroundColor = 7829367)
@Composable
private fun CuisineFiltersGridPreview() {
    JetBridgeTheme(true) {
        FiltersGridPreviewContent(showCarousel = true, dishSearchActivated = false)
    }
}

/**
 * With showCarousel false, the carousel is built in tablet mode and the refinement block is left
 * out.
 */
@Preview(group = "Tablet Layout", backgroundColor = 7829367)
@Preview(group = "Tablet Layout", backgroundColor = 7829367, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun CuisineFiltersGridTabletModePreview() {
    JetBridgeTheme(true) {
        FiltersGridPreviewContent(showCarousel = false, dishSearchActivated = false)
    }
}

/**
 * Same tablet layout with dish search active, so the content of every carousel item is hidden.
 */
@Preview(group = "Tablet Layout Dish Search Activated", backgroundColor = 7829367)
@Preview(group = "Tablet Layout Dish Search Activated", backgroundColor = 7829367, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun CuisineFiltersGridTabletModeDishSearchActivatedPreview() {
    JetBridgeTheme(true) {
        FiltersGridPreviewContent(showCarousel = false, dishSearchActivated = true)
    }
}

/**
 * Renders the same arguments as CuisineFiltersGridPreview under a separate preview name.
 */
@Preview(group = "Phone Layout", backgroundColor = 7829367)
@Preview(group = "Phone Layout", backgroundColor = 7829367, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun CuisineFiltersGridVerticalNavigationPreview() {
    JetBridgeTheme(true) {
        FiltersGridPreviewContent(showCarousel = true, dishSearchActivated = false)
    }
}

/**
 * The previews' sample cuisines and filters with no-op callbacks.
 */
@Composable
private fun FiltersGridPreviewContent(showCarousel: Boolean, dishSearchActivated: Boolean) {
    // Only the required parameters are given, so triggerState stays Idle and no scroll or effect
    // runs in previews.
    FiltersGrid(
        carouselFilterTypes = createCuisineTypes(),
        otherFilterTypes = createFilterOptions(),
        selectedSortingType = SearchSort.BEST_MATCH,
        isRefinementEnabled = false,
        dishSearchActivated = dishSearchActivated,
        showCarousel = showCarousel,
        onApplicableFilterClicked = { _, _ -> },
        onRefineFilterClicked = { _, _ -> },
        onSortingSelected = {},
        getTopCuisineFilterImageUri = { "" },
    )
}
