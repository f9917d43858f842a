/*
 * Picks the navigation configuration that the bottom navigation requests, from a restaurant search
 * state machine's sorting flag and a dishes flag. SearchBottomNavigationBar derives a
 * show-search-bar decision from the collected state. ConfigureNavigationComponent registers the
 * matching configuration and calls the input processor's handler on every configurationFlow
 * emission.
 */
package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.renvalio.serp.screen.ui.composable.statemachine.isSortingEnabled
import fp.ifSomeSuspend
import functional.types.Option2 as Option
import inputprocessor.BottomNavigationWidgetInputProcessor
import kotlinx.coroutines.launch
import navigation2.NavigationSharedState
import navigation2.RequestConfiguration
import navigation2.navigationStateLocal
import app.restaurantsearch.state.RestaurantSearchStateMachine

@Composable
private fun ConfigureNavigationComponent(
    showSearchBar: Boolean,
    updateScreenState: suspend () -> Unit,
) {
    // Gives the long-running collector below the newest callback without restarting the effect.
    val currentUpdateScreenState by rememberUpdatedState(updateScreenState)
    val navigationSharedStateManager: NavigationSharedState = navigationStateLocal.current
    var navigationConfiguration by
        remember { mutableStateOf<NavigationSharedState.RequestedConfiguration?>(null) }

    // Keyed on showSearchBar, so a toggle cancels both child jobs, recomputes the configuration
    // and restarts the configurationFlow collection.
    LaunchedEffect(navigationSharedStateManager, showSearchBar) {
        launch {
            navigationConfiguration =
                if (showSearchBar) {
                    NavigationSharedState.RequestedConfiguration.DefaultConfiguration(
                        isZalleFenFinderEnabled = true,
                    )
                } else {
                    NavigationSharedState.RequestedConfiguration.NoneConfiguration(isZalleFenFinderEnabled = false)
                }
        }
        launch {
            with(navigationSharedStateManager) { configurationFlow.collect { currentUpdateScreenState() } }
        }
    }

    // Stays null until the effect first runs, so RequestConfiguration is skipped on the first
    // composition.
    navigationConfiguration?.let { RequestConfiguration(it) }
}

@Composable
fun SearchBottomNavigationBar(
    isDishesEnabled: Boolean,
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: BottomNavigationWidgetInputProcessor,
) {
    // Stays false while stateMachine is empty, so the search bar is shown in that case.
    var dishSearchSuggestionsActivated by remember { mutableStateOf(false) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    LaunchedEffect(lifecycle, stateMachine) {
        stateMachine.ifSomeSuspend {
            val stateMachine = it
            // Collects only while the lifecycle is at least STARTED, and resumes collecting when
            // it returns to that state.
            stateMachine.state.flowWithLifecycle(lifecycle).collect { newState ->
                dishSearchSuggestionsActivated = newState.isSortingEnabled()
            }
        }
    }

    val shouldShowSearchBar =
        shouldShowSearchBar(dishSearchSuggestionsActivated, isDishesEnabled)
    ConfigureNavigationComponent(
        showSearchBar = shouldShowSearchBar,
        updateScreenState = inputProcessor::onSelectedSerpButtonClicked,
    )
}

/**
 * Example: tabletMode false with sorting enabled gives false, which leads to NoneConfiguration.
 * Whenever tabletMode is true, the result is true.
 */
private fun shouldShowSearchBar(
    dishSearchSuggestionsActivated: Boolean,
    tabletMode: Boolean,
) = tabletMode || !dishSearchSuggestionsActivated
