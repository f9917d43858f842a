/*
 * Builds the full-height filters pane. The top part is a grid of cuisine, filter and sorting
 * options. Below it, on phones only, a button shows the matching restaurant count and opens the
 * results. The caller's suspend callbacks pass straight into the grid. The button's callback
 * instead runs in a coroutine launched from this composable, after a soft haptic. The previews
 * show the phone and tablet variants in light and dark modes.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.haptics.HapticPattern
import app.haptics2.ViewHapticHelper
import app.status.TriggerState
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.DisplayFilter
import filter.FilterId
import kotlinx.coroutines.launch
import resources.SearchStrings
import search.query.SearchSort

@Composable
internal fun FiltersLayout(
    carouselFilterTypes: List<DisplayCuisineType>,
    otherFilterTypes: List<DisplayFilter>,
    selectedSortingType: SearchSort,
    hasTopCuisine: Boolean,
    isPlaceholderVisible: Boolean,
    restaurantCount: Int,
    isTablet: Boolean,
    onApplicableFilterClicked: suspend (filterId: FilterId, cuisineOrder: Int?) -> Unit,
    onRefineFilterClicked: suspend (filterId: FilterId, cuisineOrder: Int?) -> Unit,
    onSortingSelected: suspend (SearchSort) -> Unit,
    onViewRestaurantsButtonClicked: suspend () -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String?,
    modifier: Modifier = Modifier,
    isDishSearchActivated: Boolean = false,
    triggerState: TriggerState = TriggerState.Idle,
    onRefineScreenClosed: suspend () -> Unit = {},
) {
    // The scope is tied to this composable's place in composition, so a button coroutine still
    // running when the pane leaves composition is cancelled with it.
    val coroutineScope = rememberCoroutineScope()

    // restaurantCount is passed twice: first to choose the plural form, then as the format
    // argument. With 1 the singular text is used; with 123 the plural text is used with 123 filled
    // in.
    val viewRestaurantsButtonText = pluralStringResource(
        SearchStrings.refine_screen_view_places_button_title,
        restaurantCount,
        restaurantCount,
    )

    // The host view is captured during composition because the click lambda below runs outside
    // composition and cannot read LocalView there.
    val view = LocalView.current

    // The column fills the pane and paints the theme background, so no content behind it shows
    // through around the grid or the button.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(JetThemeValues.colors.backgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) gives the grid whatever height is left. On phones that is the column minus
        // the button and its two 20 dp spacers; on tablets it is the full height. The image
        // lookup's null result becomes an empty string through orEmpty before it reaches the grid.
        FiltersGrid(
            carouselFilterTypes = carouselFilterTypes,
            otherFilterTypes = otherFilterTypes,
            selectedSortingType = selectedSortingType,
            // Delivery sortings are offered, as the sorting section's own preview shows them.
            isRefinementEnabled = false,
            dishSearchActivated = isDishSearchActivated,
            // Tablets show no popular tiles or refinement block in this pane.
            showCarousel = !isTablet,
            onApplicableFilterClicked = onApplicableFilterClicked,
            onRefineFilterClicked = onRefineFilterClicked,
            onSortingSelected = onSortingSelected,
            getTopCuisineFilterImageUri = { getTopCuisineFilterImageUri(it).orEmpty() },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            usePlaceholderImagePainter = isPlaceholderVisible,
            triggerState = triggerState,
            effect = onRefineScreenClosed,
        )
        // Only phones get the bottom button, so a tablet caller must give another way to reach the
        // results.
        if (!isTablet) {
            Spacer(modifier = Modifier.height(20.dp))
            // onClick is not a suspend lambda, so the haptic plays at once and the suspend
            // callback is handed to a new coroutine. Each tap starts its own launch.
            PieButton(
                label = viewRestaurantsButtonText,
                onClick = {
                    ViewHapticHelper.playPattern(view, HapticPattern.Soft)
                    coroutineScope.launch {
                        onViewRestaurantsButtonClicked()
                    }
                },
                variant = ButtonVariant2.Primary,
                modifier = Modifier.width(280.dp),
                size = ComponentSize2.Large,
                width = WidthMode.Fluid,
            )
            // This bottom spacer matches the one above the button, keeping the button 20 dp from
            // the grid and from the pane's lower edge.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * The phone previews render once in the default mode and once with night mode.
 */
@Preview(group = "Phone Layout")
@Preview(group = "Phone Layout", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FiltersLayoutPreview() {
    JetBridgeTheme(true) { FiltersLayoutPreviewContent(isTablet = false, isDishSearchActivated = false) }
}

/**
 * The tablet previews show the grid alone, with no bottom button.
 */
@Preview(group = "Tablet Layout")
@Preview(group = "Tablet Layout", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FiltersLayoutTabletModePreview() {
    JetBridgeTheme(true) { FiltersLayoutPreviewContent(isTablet = true, isDishSearchActivated = false) }
}

/**
 * These tablet previews pass isDishSearchActivated as true, which the grid receives as
 * dishSearchActivated.
 */
@Preview(group = "Tablet Layout Dish Search Activated")
@Preview(group = "Tablet Layout Dish Search Activated", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FiltersLayoutTabletModeDishSearchActivatedPreview() {
    JetBridgeTheme(true) { FiltersLayoutPreviewContent(isTablet = true, isDishSearchActivated = true) }
}

/**
 * The previews' sample cuisines and filters with no-op callbacks.
 */
@Composable
private fun FiltersLayoutPreviewContent(isTablet: Boolean, isDishSearchActivated: Boolean) {
    // A restaurantCount of 123 makes the phone previews show the plural button title.
    FiltersLayout(
        carouselFilterTypes = createCuisineTypes(),
        otherFilterTypes = createFilterOptions(),
        selectedSortingType = SearchSort.BEST_MATCH,
        hasTopCuisine = true,
        isPlaceholderVisible = false,
        restaurantCount = 123,
        isTablet = isTablet,
        onApplicableFilterClicked = { _, _ -> },
        onRefineFilterClicked = { _, _ -> },
        onSortingSelected = {},
        onViewRestaurantsButtonClicked = {},
        getTopCuisineFilterImageUri = { "" },
        isDishSearchActivated = isDishSearchActivated,
    )
}
