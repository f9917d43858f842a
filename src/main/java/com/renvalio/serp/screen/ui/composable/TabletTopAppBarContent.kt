/*
 * Builds the tablet top app bar: a row that animates between a dish search field and a location
 * row with a delivery/collection toggle, then an optional vertical carousel and a divider.
 * TabletTopAppBarContent passes isSearchEnabled into AnimatedContent, which calls
 * LocationAndSearchSection with the animated state. That section shows either TopAppBarTextField
 * or LocationWidgetAndSearchIcon, which wraps the location row in the proximity warning tooltip.
 * The caller's suspend callbacks are either launched on a composition-scoped coroutine scope or
 * passed down unchanged. While search is enabled, a system back press calls
 * onDisableLocalCuisineOrRestaurantSearch.
 */
package com.renvalio.serp.screen.ui.composable

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.serp.dishsearch.ui.composable.TopAppBarTextField
import com.renvalio.serp.proximitywarning.composable.LocationWarningTooltip
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import com.renvalio.serp.verticalslist.ui.composable.VerticalWithImageCarousel
import com.renvalio.serp.verticalslist.ui.composable.isSelectedVerticalHidden
import app.theme3.JetThemeValues
import app.display.DisplayVertical
import app.display.TextContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import partial.suspendBindOnly
import com.renvalio.app.R.string as StringIds
import restaurantlist.ui.LocationWidget
import restaurantlist.ui.createVerticalsList
import restaurantlist.ui.oneAddressAutoCompleteLauncher
import app.linkify.UiText
import app.theme.JetBridgeTheme

/**
 * Chooses between the search field and the location row. isSearchShown is the state
 * AnimatedContent is drawing, while isSearchEnabled is the current value, and the two can differ
 * during a transition. For example, the outgoing search field is still composed with isSearchShown
 * true after isSearchEnabled has turned false, so its keyboard action falls back to the no-op.
 */
@Composable
private fun LocationAndSearchSection(
    isDelivery: Boolean,
    isSearchShown: Boolean,
    isSearchEnabled: Boolean,
    dishSearchUserInput: String,
    searchAddress: String,
    onSearchTextChanged: suspend (typedChars: String) -> Unit,
    onSeeAllResults: suspend (text: String) -> Unit,
    onAddressAutocompleteActivityResult: suspend (intent: Intent?) -> Unit,
    onDeliveryCollectionToggleSelected: suspend (Boolean) -> Unit,
    onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
    onLocationTooltipDismissed: suspend (ProximityWarningAction) -> Unit,
    locationTooltipType: ProximityWarningAction,
    closestAddressLine1: String,
    isScheduled: Boolean,
    selectedScheduledDateTime: String,
    placeholder: TextContent,
) {
    // Coroutines launched from this scope are cancelled when this section leaves composition, such
    // as when AnimatedContent finishes removing the outgoing content.
    val scope: CoroutineScope = rememberCoroutineScope()
    if (isSearchShown) {
        // The keyboard action only shows all results once search is enabled and something was typed.
        val onSearchKeyClicked = if (isSearchEnabled && dishSearchUserInput.isNotEmpty()) {
            // Produces a no-argument suspend action from onSeeAllResults and the current input, so
            // both branches have the same type and can be called as onSearchKeyClicked().
            onSeeAllResults.suspendBindOnly(dishSearchUserInput)
        } else {
            // remember keeps one no-op lambda instance across recompositions, so the field is not
            // handed a new action each time.
            remember<suspend () -> Unit> { {} }
        }
        // The keyboard's Search key clears focus and then reports onFocusCleared.
        TopAppBarTextField(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth()
                .height(24.dp),
            text = dishSearchUserInput,
            onTextChanged = { nextText -> scope.launch { onSearchTextChanged(nextText) } },
            onFocusLost = { },
            onFocusGained = { },
            placeholder = placeholder,
            onFocusCleared = { scope.launch { onSearchKeyClicked() } },
        )
    } else {
        // Outside search, the bar shows the address and delivery/collection controls instead of a
        // text field.
        LocationWidgetAndSearchIcon(
            isDelivery = isDelivery,
            searchAddress = searchAddress,
            onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
            onDeliveryCollectionToggleSelected = onDeliveryCollectionToggleSelected,
            onLocationTooltipActionClicked = onLocationTooltipActionClicked,
            locationTooltipType = locationTooltipType,
            closestAddressLine1 = closestAddressLine1,
            isScheduled = isScheduled,
            selectedScheduledDateTime = selectedScheduledDateTime,
            onLocationTooltipDismissed = onLocationTooltipDismissed,
        )
    }
}

/**
 * Puts the location widget and the delivery/collection toggle in one row and wraps that row in the
 * proximity warning tooltip.
 */
@Composable
private fun LocationWidgetAndSearchIcon(
    isDelivery: Boolean,
    searchAddress: String,
    onAddressAutocompleteActivityResult: suspend (Intent?) -> Unit,
    onDeliveryCollectionToggleSelected: suspend (Boolean) -> Unit,
    onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
    locationTooltipType: ProximityWarningAction,
    closestAddressLine1: String,
    isScheduled: Boolean,
    selectedScheduledDateTime: String,
    onLocationTooltipDismissed: suspend (ProximityWarningAction) -> Unit,
) {
    // A single launcher is shared by the tooltip and LocationWidget. Both open the same
    // autocomplete flow, and both deliver their results to onAddressAutocompleteActivityResult.
    val locationAutoCompleteLauncher = oneAddressAutoCompleteLauncher(onAddressAutocompleteActivityResult)
    // With delivery selected the tooltip's autocomplete may pick an address; with collection it
    // opens in manual search only.
    LocationWarningTooltip(
        modifier = Modifier.fillMaxSize(),
        locationTooltipType = locationTooltipType,
        isAddressSelectable = isDelivery,
        onLocationTooltipActionClicked = onLocationTooltipActionClicked,
        onTooltipDismissed = onLocationTooltipDismissed,
        closestAddressLine1 = closestAddressLine1,
        launcher = locationAutoCompleteLauncher,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights are applied to the width left after the 20dp spacer, split 0.6 to 0.3. In a
            // 920dp row, the remaining 900dp gives the widget 600dp and the toggle 300dp.
            LocationWidget(
                modifier = Modifier.weight(LocationWidgetToToggleRatio),
                searchAddress = searchAddress,
                isCollectionToggleSelected = !isDelivery,
                launcher = locationAutoCompleteLauncher,
                isScheduled = isScheduled,
                selectedScheduledDateTime = selectedScheduledDateTime,
            )
            Spacer(modifier = Modifier.width(20.dp))
            DeliveryCollectionToggle(
                modifier = Modifier.weight(DeliveryToggleRatio),
                isDelivery = isDelivery,
                onSegmentSelected = onDeliveryCollectionToggleSelected,
            )
        }
    }
}

/**
 * Search is off and the dish query is empty, so the location row shows, and the carousel can show
 * if the sample list has enough verticals.
 */
@Preview
@Composable
private fun TabletTopAppBarSearchDisabledPreview() =
    PreviewTabletTopAppBarContent(isSearchEnabled = false)

/**
 * Shows the search field with empty input, so the keyboard action does nothing and the carousel is
 * hidden.
 */
@Preview
@Composable
private fun TabletTopAppBarSearchEnabledPreview() =
    PreviewTabletTopAppBarContent(isSearchEnabled = true)

/**
 * A non-empty dish query hides the carousel even though search is off.
 */
@Preview
@Composable
private fun TabletTopAppBarSearchDisabledDishSearchPerformedPreview() =
    PreviewTabletTopAppBarContent(
        isSearchEnabled = false,
        dishSearchQuery = "Burger Meal",
    )

/**
 * Shared preview body: a sample address, no tooltip, no-op callbacks, and a dish search hint
 * placeholder, inside the app theme.
 */
@Composable
private fun PreviewTabletTopAppBarContent(
    isSearchEnabled: Boolean,
    dishSearchQuery: String = "",
) = JetBridgeTheme(userInfo = true) {
    val dummyList = createVerticalsList()
    val locationTooltipType = ProximityWarningAction.NONE
    val placeholder =
        TextContent.Fixed(UiText.fromResource(StringIds.searchview_hint_dish_search))

    TabletTopAppBarContent(
        isDelivery = false,
        verticals = dummyList,
        isSearchEnabled = isSearchEnabled,
        searchAddress = "Unit 7, 42 Example Lane",
        dishSearchQuery = dishSearchQuery,
        dishSearchUserInput = "",
        isVerticalSelectionEnabled = true,
        onDisableLocalCuisineOrRestaurantSearch = {},
        onAddressAutocompleteActivityResult = { },
        onSearchTextChanged = { },
        onSeeAllResults = { },
        onVerticalSelected = { _, _ -> },
        onDeliveryCollectionToggleSelected = { },
        getVerticalIconUri = { "" },
        onLocationTooltipActionClicked = { },
        onLocationTooltipDismissed = { },
        locationTooltipType = locationTooltipType,
        closestAddressLine1 = "",
        isScheduled = false,
        selectedScheduledDateTime = "",
        placeholder = placeholder,
    )
}

/**
 * Entry point for the tablet bar. Every callback is passed down unchanged except
 * onDisableLocalCuisineOrRestaurantSearch, which is used only by the back handler below.
 * onVerticalSelected is also swapped for a no-op while vertical selection is disabled.
 */
@Composable
internal fun TabletTopAppBarContent(
    isDelivery: Boolean,
    verticals: ImmutableList<DisplayVertical>,
    isSearchEnabled: Boolean,
    searchAddress: String,
    dishSearchQuery: String,
    dishSearchUserInput: String,
    isVerticalSelectionEnabled: Boolean,
    onDisableLocalCuisineOrRestaurantSearch: () -> Unit,
    onAddressAutocompleteActivityResult: suspend (Intent?) -> Unit,
    onSearchTextChanged: suspend (String) -> Unit,
    onSeeAllResults: suspend (String) -> Unit,
    onVerticalSelected: suspend (eventName: String, id: Int) -> Unit,
    onDeliveryCollectionToggleSelected: suspend (Boolean) -> Unit,
    getVerticalIconUri: suspend (request: FilterImageRequest) -> String,
    onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
    onLocationTooltipDismissed: suspend (ProximityWarningAction) -> Unit,
    locationTooltipType: ProximityWarningAction,
    closestAddressLine1: String,
    isScheduled: Boolean,
    selectedScheduledDateTime: String,
    placeholder: TextContent,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .background(JetThemeValues.colors.containerColor),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // The content lambda receives both the target and the outgoing state while animating, so each
    // branch keeps its own layout until the swap ends. The vertical padding is 10.dp / 2, which is
    // 5dp.
    AnimatedContent(
        targetState = isSearchEnabled,
        label = "location and search section",
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 10.dp, vertical = 10.dp / 2),
    ) { searchEnabled ->
        LocationAndSearchSection(
            isDelivery = isDelivery,
            isSearchShown = searchEnabled,
            isSearchEnabled = isSearchEnabled,
            dishSearchUserInput = dishSearchUserInput,
            searchAddress = searchAddress,
            onSearchTextChanged = onSearchTextChanged,
            onSeeAllResults = onSeeAllResults,
            onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
            onDeliveryCollectionToggleSelected = onDeliveryCollectionToggleSelected,
            onLocationTooltipActionClicked = onLocationTooltipActionClicked,
            onLocationTooltipDismissed = onLocationTooltipDismissed,
            locationTooltipType = locationTooltipType,
            closestAddressLine1 = closestAddressLine1,
            isScheduled = isScheduled,
            selectedScheduledDateTime = selectedScheduledDateTime,
            placeholder = placeholder,
        )
    }

    // The carousel is only shown outside of search, without a dish query and with enough verticals.
    AnimatedVisibility(
        dishSearchQuery.isEmpty() &&
            !isSearchEnabled &&
            verticals.size > DISPLAY_CAROUSEL_VERTICAL_THRESHOLD &&
            !isSelectedVerticalHidden(verticals),
    ) {
        // AnimatedVisibility keeps its content composed while it animates out. This repeated check
        // drops the carousel at once when the selected vertical becomes hidden, rather than fading
        // it. While vertical selection is disabled, taps on a vertical do nothing.
        if (!isSelectedVerticalHidden(verticals)) {
            // Impressions are not tracked from this bar; the lambda ignores both of its arguments.
            VerticalWithImageCarousel(
                verticals = verticals,
                getVerticalImageUri = getVerticalIconUri,
                onVerticalSelected = if (isVerticalSelectionEnabled) onVerticalSelected else { _, _ -> },
                trackImpression = { _, _ -> },
            )
        }
    }
    // Drawn in every state, so the bar always ends with a 1dp divider whether or not the carousel
    // is visible.
    Divider(thickness = 1.dp, color = JetThemeValues.colors.dividerColor)

    // Enabled only while search is on, so the first back press leaves search. When search is off,
    // back presses go to other handlers.
    BackHandler(enabled = isSearchEnabled) {
        onDisableLocalCuisineOrRestaurantSearch()
    }
}

/**
 * The check is size > 2, so the carousel needs at least three verticals; with exactly two it stays
 * hidden.
 */
private const val DISPLAY_CAROUSEL_VERTICAL_THRESHOLD = 2
/**
 * The two ratios sum to 0.9, but Row weights split the space in proportion, so they need not add
 * up to 1.
 */
private const val LocationWidgetToToggleRatio = 0.6f
private const val DeliveryToggleRatio = 0.3f
