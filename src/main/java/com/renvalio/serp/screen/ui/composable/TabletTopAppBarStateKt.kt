/*
 * Supplies the tablet top app bar's state in two ways: a remembered default used before any search
 * state arrives, and a conversion from a search view state. Both fill the same ten fields, so a
 * field added to the bar state needs a value in each.
 */
package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.renvalio.serp.screen.ui.composable.statemachine.getAddressText
import com.renvalio.serp.screen.ui.composable.statemachine.getLocationLabel
import com.renvalio.serp.screen.ui.composable.statemachine.getProximityWarnings
import com.renvalio.serp.screen.ui.composable.statemachine.getRestaurantItems
import com.renvalio.serp.screen.ui.composable.statemachine.getScheduleLabel
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchHint
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchQueryText
import com.renvalio.serp.screen.ui.composable.statemachine.getSelectedRecentSearch
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.ui.composable.statemachine.isSortingEnabled
import app.display.TextContent
import fp.none
import com.renvalio.app.R.string as StringIds
import app.linkify.UiText
import app.search.viewstate.SearchViewState

/**
 * Pure mapping with no stored state: each bar field is read from one getter on the given view
 * state, so calling it again with the same view state yields the same values.
 */
internal fun toTabletTopAppBarState(smState: SearchViewState): TabletTopAppBarState {
    return TabletTopAppBarState(
        isDeliveryToggleSelected = smState.isDelivery(),
        verticals = smState.getRestaurantItems(),
        dishSearchQuery = smState.getSearchQueryText(),
        dishSearchSuggestionsActivated = smState.isSortingEnabled(),
        dishSearchUserInput = smState.getLocationLabel(),
        searchAddress = smState.getAddressText(),
        selectedLocationTooltipType = smState.getProximityWarnings(),
        alternativeSearchLocationForTooltipCta = smState.getSelectedRecentSearch(),
        smartSearchPlaceholder = smState.getSearchHint(),
        selectedScheduledDateTime = smState.getScheduleLabel()
    )
}

/**
 * The remember call has no keys, so the default is built once when this composable enters the
 * composition and then kept across recompositions. Later changes go through the returned holder's
 * value.
 */
@Composable
internal fun rememberTabletTopAppBarState(): MutableState<TabletTopAppBarState> {
    return remember {
        // The defaults select delivery and leave text, list, tooltip and alternative location
        // empty. The placeholder and schedule label are the only defaults with content, and both
        // come from string resources.
        mutableStateOf(
            TabletTopAppBarState(
                isDeliveryToggleSelected = true,
                verticals = emptyList(),
                dishSearchQuery = "",
                dishSearchSuggestionsActivated = false,
                dishSearchUserInput = "",
                searchAddress = "",
                selectedLocationTooltipType = none(),
                alternativeSearchLocationForTooltipCta = null,
                smartSearchPlaceholder = TextContent.Fixed(
                    UiText.fromResId(StringIds.searchview_hint_dish_search)
                ),
                selectedScheduledDateTime = UiText.fromResId(StringIds.selected_date_on_location_widget_title)
            )
        )
    }
}
