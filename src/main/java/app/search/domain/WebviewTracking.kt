package app.search.domain

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.impression.trackUnsentWebview
import app.impression.webviewImpressionKey
import app.placement.CarouselId
import app.placement.Filter.FilterSelection.SelectedFilter
import app.search.FeatureFlags
import app.search.Impression
import app.verticals.findSelectedVertical
import app.verticals.getSelectedVerticalId
import fp.fromNullable
import fp.none

/** The sent-impression key of the web view component of layout [layoutId] in the list on show. */
internal fun SearchState.ShowContent.webviewImpression(layoutId: CarouselId): Impression =
    webviewImpressionKey(filtersState.listComponentId, layoutId)

/** Reports the web view component of [layoutId] as seen, once per list. */
internal fun trackWebviewImpression(
    layoutId: CarouselId,
    state: SearchState.ShowContent,
    featureFlags: FeatureFlags,
    tracking: Tracking,
) = trackUnsentWebview(state.sentImpressions, state.filtersState.listComponentId, layoutId) {
    SerpEventTracker.trackDiscoveryImpression(
        tracking.logUserInteraction,
        featureFlags.isSnowplowEnabled,
        layoutId,
        state.filtersState.listComponentId,
        state.conversationId,
    )
}

/**
 * Reports the web view components of [layoutIds] on screen, with the selected vertical's chosen
 * filters and sorting (as the machine's fragment FilteredResultsSuspend does). A text search spans
 * every vertical, so it is reported with no vertical.
 */
internal fun trackWebviewViews(
    layoutIds: List<CarouselId>,
    state: SearchState.ShowContent,
    featureFlags: FeatureFlags,
    tracking: Tracking,
) {
    val filtersState = state.filtersState
    val selectedVerticalId = getSelectedVerticalId(filtersState.verticals)
    SerpEventTracker.trackFilteredListViews(
        featureFlags.isSnowplowEnabled,
        tracking.logUserInteraction,
        filtersState.filters.getValue(selectedVerticalId).filter { it.value.selection is SelectedFilter },
        filtersState.listComponentId,
        state.deliveryCollectionToggleData,
        if (filtersState.textSearchData.textSearchActivated) none() else findSelectedVertical(filtersState.verticals).fromNullable(),
        filtersState.sortingData.getValue(selectedVerticalId),
        filtersState.textSearchData,
        state.textSearchConversationId,
        state.conversationId,
        layoutIds,
    )
}
