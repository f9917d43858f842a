/*
 * Hosts a Compose location lookup in its own activity and closes it with RESULT_OK once a location
 * is resolved. onCreate sets the content to LocationLookup, which draws LocationRoute in the app
 * theme and also collects recent searches from the entry point's store. Each non-empty emission
 * calls the entry point's api, and a non-null result sets the result and finishes the activity.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.launch
import app.theme.JetBridgeTheme

class LocationLookupWithRationaleActivity : LocationLookupWithRationaleHiltBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            LocationLookup()
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
private fun LocationLookup(
    entryPoint: LocationEntryPointAccessor = rememberLocationEntryPointAccessor()
) {
    val activity = LocalActivity.current

    // Keyed on Unit, the collection starts once when the composable enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        launch {
            entryPoint.store.observeRecentSearches()
                .collect { recentSearches ->
                    if (recentSearches.isEmpty()) {
                        // An empty list skips the api call, so the activity keeps waiting for the
                        // next emission.
                        return@collect
                    }

                    // Close with RESULT_OK once a location could be resolved
                    val host = entryPoint.api.invoke()
                    if (host != null) {
                        activity!!.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
        }
    }

    val windowSizeClass = calculateWindowSizeClass(activity!!)
    JetBridgeTheme(
        systemInDarkTheme = true,
        windowSizeClass = windowSizeClass
    ) {
        // The location screen; its outcome reaches this activity as a recent search (above).
        LocationRoute(navigateToSerpWithLatLong = { _, _, _, _ -> })
    }
}
