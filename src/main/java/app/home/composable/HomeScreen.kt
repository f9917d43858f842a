/*
 * Chooses what the home screen shows. It shows either a search screen for a stored intent or a
 * location lookup that tries to produce one. HomeScreen keeps the intent in saveable state and
 * hands a setter down. InnerHomeScreen shows the search screen when that intent is non-null, and
 * the lookup otherwise. The lookup watches recent searches and either resolves a destination into
 * an intent through the callback, which swaps the screen, or raises a flag that shows the location
 * route.
 */
package app.home.composable

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import com.privomex.singleactivity.ui.MainScreenState
import com.renvalio.location.autogeolocate.compose.locationcomposable.LocationRoute
import com.renvalio.serp.screen.ui.composable.SearchScreenTopLevel
import home.di.HomeEntryPointAccessor
import home.di.rememberHomeEntryPointAccessor
import navigation2.RequestConfiguration
import navigation2.NavigationSharedState.RequestedConfiguration
import kotlinx.coroutines.launch

@Composable
public fun HomeScreen(
    intent: Intent?,
    autoSwitchState: MainScreenState.AutoSwitchState,
    navigateToIxteNix: () -> Unit,
) {
    // The initializer runs only on first composition, so a different intent passed later is
    // ignored while the saved one survives recreation.
    val intentState = rememberSaveable { mutableStateOf(intent) }
    val launchIntent = intentState.intent
    InnerHomeScreen(
        intent = launchIntent,
        autoSwitchState = autoSwitchState,
        onIntentSelected = { newIntent ->
            intentState.intent = newIntent
        },
        navigateToIxteNix = navigateToIxteNix,
    )
}

@Composable
private fun InnerHomeScreen(
    intent: Intent?,
    autoSwitchState: MainScreenState.AutoSwitchState,
    onIntentSelected: (Intent) -> Unit,
    navigateToIxteNix: () -> Unit,
) {
    // Setting an intent removes LocationLookup from composition, which cancels its LaunchedEffect
    // and stops the recent-searches collection.
    if (intent != null) {
        SearchScreenStub(intent, navigateToIxteNix)
    } else {
        LocationLookup(
            onIntentSelected = onIntentSelected,
            autoSwitchState = autoSwitchState,
        )
    }
}

@Composable
private fun LocationLookup(
    onIntentSelected: (Intent) -> Unit,
    autoSwitchState: MainScreenState.AutoSwitchState,
    entryPoint: HomeEntryPointAccessor = rememberHomeEntryPointAccessor(),
) {
    val isLocationRequestedState = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // With the Unit key the effect starts once when the lookup enters composition and keeps
    // collecting every emission until it leaves.
    LaunchedEffect(Unit) {
        launch {
            entryPoint.getPrimaryDependencies().observeRecentSearches().collect { items ->
                // Without recent searches, or without a resolved destination, fall back to the location screen.
                if (items.isEmpty()) {
                    isLocationRequestedState.setLocationRequestedFlag(true)
                } else {
                    // The secondary dependency maps the auto-switching result to a destination or
                    // to null.
                    val searchScreenDestination =
                        entryPoint.getSecondaryDependencies()(
                            autoSwitchState.addressAutoSwitchingUseCaseResult,
                        )
                    if (searchScreenDestination != null) {
                        onIntentSelected(
                            searchScreenDestination.resolveIntent(
                                context,
                                entryPoint.getTertiaryDependencies(),
                            ),
                        )
                    } else {
                        isLocationRequestedState.setLocationRequestedFlag(true)
                    }
                }
            }
        }
    }
    // The flag is only ever set to true in this file, so once shown, the location route stays
    // shown.
    val isLocationRequested by isLocationRequestedState
    if (isLocationRequested) {
        RequestConfiguration(RequestedConfiguration.DefaultConfiguration(false))
        LocationRoute(
            navigateToSerpWithLatLong = { _, _, _, _ -> },
        )
    }
}

@Composable
private fun SearchScreenStub(
    intent: Intent,
    onBack: () -> Unit,
) {
    // The tag lets UI tests locate the search screen.
    Box(modifier = Modifier.testTag("TAG_SEARCH_SCREEN_STUB"), contentAlignment = Alignment.TopStart) {
        SearchScreenTopLevel(
            searchParams = intent,
            onBack = onBack,
        )
    }
}

/**
 * This accessor and the next one only forward to value, giving the state a readable name.
 */
private var MutableState<Intent?>.intent
    get() = value
    set(it) {
        this.value = it
    }

private var MutableState<Boolean>.isLocationRequested
    get() = value
    set(it) {
        this.value = it
    }

private fun MutableState<Boolean>.setLocationRequestedFlag(locationRequested: Boolean) {
    isLocationRequested = locationRequested
}
