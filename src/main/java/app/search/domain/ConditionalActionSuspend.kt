package app.search.domain

import app.impression.Tracking
import app.placement.LandingStyle
import app.search.LandingRedirect
import app.search.LazyFeatureFlags
import app.verticals.findSelectedVertical
import fp.some
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

private class ConditionalActionSuspend(
    private val viewModel: RestaurantSearchViewModel,
    private val lazyFeatureFlags: LazyFeatureFlags,
    private val tracking: Tracking,
) {
    /**
     * type is compared with some(LandingStyle.Default), so a vertical without a kind never redirects.
     * Because of the short-circuit, the flag is only read after the vertical matches.
     */
    suspend operator fun invoke(k: State<SearchState.ShowContent>): ChangedState<SearchState> =
        // Redirects when the selected vertical is the landing one and that feature is enabled
        if ((findSelectedVertical(k.snapshot.filtersState.verticals).type == some(LandingStyle.Default)) && lazyFeatureFlags.isLandingVerticalEnabled())
            with(viewModel) { onNavigation(LandingRedirect, k, tracking.logError) }
        else
            k.noChange()
}
