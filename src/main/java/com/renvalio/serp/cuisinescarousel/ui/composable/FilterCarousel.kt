/*
 * Shows a horizontal carousel of cuisine filter tiles under a title row with a "see all" link, and
 * hides the whole block when no tiles remain after mapping. CuisineTypeMapper merges the three
 * input lists into one tile list, which LazyRow renders with FilterTile, keyed by each tile's id.
 * All callbacks are suspend functions, so clicks and impressions are launched on coroutine scopes
 * remembered by the composables. The set of visible tiles is streamed from the shared list state
 * into handleListInteraction. When showShimmer is set, both title texts are drawn as skeleton
 * placeholders, and two previews render the carousel with sample data.
 */
package com.renvalio.serp.cuisinescarousel.ui.composable

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import carousel.CarouselItem as CarouselItem2
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import app.cuisine.filter.CuisineTypeMapper
import filter.DisplayFilter
import filter.FilterId
import filter.FilterSelection
import app.theme.JetBridgeTheme
import app.theme.ScrollableImpression
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import app.theme3.JetThemeValues

/**
 * typeList is not wrapped in remember, so the mapping runs again on every recomposition and the
 * tiles always follow the current input lists.
 */
@Composable
public fun FilterCarousel(
    cuisineTypes: List<DisplayCuisineType>,
    cuisineFiltersThatWereSelected: List<String>,
    refineScreenFilters: List<DisplayFilter>,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    handleListInteraction: suspend (List<CarouselItem2>, String) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    trackImpression: suspend (FilterId, Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    modifier: Modifier = Modifier,
    showShimmer: Boolean = false,
    usePlaceholderImagePainter: Boolean = false,
) {
    // Combine the cuisine types with the selected cuisine filters and the refine screen filters.
    val typeList =
        CuisineTypeMapper.buildCuisineTypes(
            cuisineTypes,
            cuisineFiltersThatWereSelected,
            refineScreenFilters, false,
        )

    // The LazyRow, each tile's ScrollableImpression and the visible-items collector all read this
    // one state, so they all see the same scroll position.
    val listState = rememberLazyListState()
    // The scope is tied to this composable, so impression calls launched on it are cancelled when
    // the carousel leaves composition.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    // With an empty typeList the whole column animates out, so the title row and the see-all link
    // disappear as well.
    AnimatedVisibility(
        visible = typeList.isNotEmpty(),
        modifier = modifier,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
            FilterCarouselTitleRow(
                showShimmer = showShimmer,
                seeMoreItemSelected = seeMoreItemSelected,
            )
            LazyRow(
                modifier = Modifier.testTag("popular_filters_carousel"),
                state = listState,
                contentPadding =
                    PaddingValues(
                        start = 4.dp,
                        end = 4.dp,
                        bottom = 4.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(space = 2.dp),
            ) {
                // Keys must be unique within the row, or LazyRow throws at runtime. They also keep
                // each tile's state attached to its filter when the list reorders.
                itemsIndexed(
                    items = typeList,
                    key = { _, cuisineType -> cuisineType.id },
                ) { index, cuisineType ->
                    FilterTile(
                        index,
                        cuisineType,
                        onApplicableFilterClicked,
                        getTopCuisineFilterImageUri,
                        placeHolderRes = usePlaceholderImagePainter,
                        hasSelectionListener = showShimmer,
                    )
                    // Reports the tile as seen once it is scrolled into view.
                    ScrollableImpression(cuisineType.id, index, listState) { filterId, position ->
                        scope.launch { trackImpression(FilterId(filterId), position) }
                    }
                }
            }
            // Keyed on listState, so the collector starts once and is not restarted on
            // recomposition. Only a changed set of visible tiles passes distinctUntilChanged, and
            // each one is reported under the "filtersCarousel" source name.
            LaunchedEffect(listState) {
                // snapshotFlow emits whenever the layout info read inside it changes, which can
                // happen on every scroll frame even while the same tiles stay visible.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo }.map {
                    // The cast relies on the keys given in itemsIndexed being Strings. For
                    // example, a visible tile at index 2 with key "2" becomes CarouselItem2(2,
                    // "2").
                    it.map { item -> CarouselItem2(item.index, item.key as String) }
                }.distinctUntilChanged().collect { items -> handleListInteraction(items, "filtersCarousel") }
            }
        }
    }
}

/**
 * The title sits at the start edge and the see-all link at the end edge of one full-width Box, so
 * a long title can run under the link.
 */
@Composable
private fun FilterCarouselTitleRow(
    showShimmer: Boolean,
    seeMoreItemSelected: suspend (Int) -> Unit,
) {
    // The interaction source is remembered so it survives recomposition. Because the clickable
    // below passes indication = null, no ripple is drawn when the link is tapped.
    val interactionSource = remember { MutableInteractionSource() }
    // Clicks are launched on this scope because seeMoreItemSelected is a suspend function and
    // onClick is not.
    val scope = rememberCoroutineScope()

    Box(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp, bottom = 8.dp)) {
        Text(
            modifier =
                Modifier.align(Alignment.CenterStart).let {
                    // The skeleton modifier is appended only while showShimmer is true; otherwise
                    // the modifier chain is left as it is.
                    if (showShimmer) it.skeleton(BadgeShape.Text, true) else it
                },
            text = stringResource(StringIds.filter_carousel_title),
            style = JetThemeValues.typography.bodyS,
            color = JetThemeValues.colors.contentDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Every click passes 0 to seeMoreItemSelected. The onClickLabel gives accessibility
        // services a description of the action.
        Text(
            modifier =
                Modifier.align(Alignment.CenterEnd)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClickLabel = stringResource(StringIds.see_more_item_cd),
                        onClick = { scope.launch { seeMoreItemSelected(0) } },
                    ).let {
                        // This is the same shimmer rule as for the title, applied after clickable
                        // so the link keeps its click handling in the chain.
                        if (showShimmer) it.skeleton(BadgeShape.Text, true) else it
                    },
            text = stringResource(StringIds.filter_carousel_see_all_button_title),
            style = JetThemeValues.typography.bodyS.copy(textDecoration = TextDecoration.Underline),
            color = JetThemeValues.colors.contentDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Preview(
    name = "Filter Carousel",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Preview(
    name = "Filter Carousel in Night Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun FilterCarouselPreview() {
    JetBridgeTheme(true) {
        // The preview passes no-op callbacks, so taps and scrolling in the preview have no effect.
        FilterCarousel(
            cuisineTypes = sampleCuisineTypes(),
            cuisineFiltersThatWereSelected = emptyList(),
            refineScreenFilters = sampleRefineFilters(),
            onApplicableFilterClicked = { _, _ -> },
            handleListInteraction = { _, _ -> },
            seeMoreItemSelected = {},
            trackImpression = { _, _ -> },
            getTopCuisineFilterImageUri = { "" },
            modifier = Modifier,
            showShimmer = false,
            usePlaceholderImagePainter = false,
        )
    }
}

/**
 * These sample cuisines feed the previews. They are internal, so other code in the module can
 * reuse them.
 */
internal fun sampleCuisineTypes(): List<DisplayCuisineType> =
    listOf(
        DisplayCuisineType("0", "Italian", "italian_image_name", 10, true, false),
        DisplayCuisineType("1", "Burgers", "burgers_image_name", 20, true, true),
        DisplayCuisineType("2", "Mexican", "mexican_image_name", 15, true, false),
    )

/**
 * A single unselected refine filter is passed with the sample cuisines into the mapper, so the
 * previews show refine filters alongside the cuisines.
 */
internal fun sampleRefineFilters(): List<DisplayFilter> =
    listOf(
        DisplayFilter(FilterId("chinese"), "Chinese", "chinese_image_name", FilterSelection.Unselected(null)),
    )
