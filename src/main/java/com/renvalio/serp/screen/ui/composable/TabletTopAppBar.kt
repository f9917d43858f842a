/*
 * Builds the tablet search top bar by mirroring the restaurant search state machine's state into a
 * local top bar state holder and rendering it through TabletTopAppBarContent. The collector in the
 * effect writes that holder, and the content call reads it field by field, so the holder is the
 * only link between the two. Most callbacks go straight to the input processor, while the
 * search-hide callback dispatches to the state machine.
 */
package com.renvalio.serp.screen.ui.composable

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import address.validation.LocationDisplayContext
import address.validation.formatDisplayText
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import app.config2.CountryCode
import fp.fold
import fp.ifSome
import fp.ifSomeSuspend
import functional.types.Option2 as Option
import inputprocessor.TabletTopAppBarInputProcessor
import kotlinx.collections.immutable.toImmutableList
import app.linkify.asString
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.domain.HideTextSearchSuggestions

/**
 * Tablet top bar that renders the search state machine's state and forwards every user action to
 * the input processor, except back during search, which hides the search on the state machine.
 */
@Composable
internal fun TabletTopAppBar(
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: TabletTopAppBarInputProcessor,
    showSearchBar: Boolean,
    getVerticalIconUri: suspend (FilterImageRequest) -> String,
    intent: Intent,
    countryCode: CountryCode,
    isSerpLocationWidget: Boolean,
    showLocationIcon: Boolean
) {
    // The collector below writes this holder, and every value passed to the content is read from
    // it. Until the first emission arrives, the bar shows the holder's initial value.
    val state = rememberTabletTopAppBarState()
    // Used both as an effect key and in flowWithLifecycle, so collection pauses below the STARTED
    // state and restarts if the owner's lifecycle changes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Mirrors the state machine's state into the top bar state while the lifecycle is active
    LaunchedEffect(lifecycle, stateMachine) {
        // With no state machine present, nothing is collected and the holder keeps its initial
        // value. A new stateMachine value cancels the old collection and starts a new one.
        stateMachine.ifSomeSuspend { sm ->
            sm.state.flowWithLifecycle(lifecycle)
                .collect { state.value = toTabletTopAppBarState(it) }
        }
    }
    // The leading arguments are positional and several share a type, such as the Booleans, so
    // reordering them would silently swap values. An unselected tooltip type folds to
    // ProximityWarningAction.NONE.
    TabletTopAppBarContent(
        state.value.isDeliveryToggleSelected,
        state.value.verticals.toImmutableList(),
        state.value.dishSearchSuggestionsActivated,
        state.value.searchAddress,
        state.value.dishSearchQuery,
        state.value.dishSearchUserInput,
        showSearchBar,
        { stateMachine.ifSome { it.dispatch(HideTextSearchSuggestions) } },
        { result: Intent? -> inputProcessor.onActivityResult(intent, result) },
        inputProcessor::onSearchTextChanged,
        inputProcessor::onSeeAllResults,
        inputProcessor::onVerticalSelected,
        inputProcessor::onDeliveryCollectionToggleSelected,
        getVerticalIconUri,
        inputProcessor::onLocationTooltipActionClicked,
        inputProcessor::onLocationTooltipDismissed,
        locationTooltipType = state.value.selectedLocationTooltipType.fold(ProximityWarningAction.NONE) { it },
        closestAddressLine1 = formatDisplayText(
            countryCode,
            state.value.alternativeSearchLocationForTooltipCta,
            isSerpLocationWidget,
            LocationDisplayContext.SERP_LOCATION_WIDGET
        ),
        isScheduled = showLocationIcon,
        selectedScheduledDateTime = state.value.selectedScheduledDateTime.asString(),
        placeholder = state.value.smartSearchPlaceholder
        )

}
