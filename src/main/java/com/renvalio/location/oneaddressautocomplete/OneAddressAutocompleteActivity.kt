/*
 * Hosts the one-address autocomplete screen in a Compose activity. onCreate reads four launch
 * extras from the intent and then sets the content. That content computes the window size class,
 * applies the theme and fills a background surface with OneAddressAutocompleteScreen, passing each
 * extra as one of its flags or as the source string.
 */
package com.renvalio.location.oneaddressautocomplete

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.location.oneaddressautocomplete.composable.OneAddressAutocompleteScreen
import com.renvalio.utilities.compose.WindowSize
import com.renvalio.utilities.compose.rememberWindowSizeClass

class OneAddressAutocompleteActivity : OneAddressAutocompleteHiltBase() {
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and before setContent, so edge-to-edge is already set when
        // the base class and the content start.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Geolocation is requested only on a fresh start. When the activity is recreated,
        // savedInstanceState is non-null, so this becomes false even if the extra is true. Missing
        // boolean extras default to false.
        val canGeoLocate = intent.getBooleanExtra("should_geo_locate", false) && savedInstanceState == null
        val isCollectionToggleSelected = intent.getBooleanExtra("is_collection_toggle_selected", false)
        val isGroupOrderOrigin = intent.getBooleanExtra("is_group_order_origin", false)
        // Null when the extra is absent; orEmpty turns it into an empty source string.
        val nugAppIdentifier = intent.getStringExtra("screen")

        setContent {
            val windowSizeClass = calculateWindowSizeClass(activity = this@OneAddressAutocompleteActivity)
            JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
                // Any WindowSize other than Compact makes this true, and the value is passed to
                // the screen's isCompact parameter.
                val isWideMode = rememberWindowSizeClass(activity = this@OneAddressAutocompleteActivity) != WindowSize.Compact
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics {
                            // Exposes Compose test tags as resource IDs for UI test tooling.
                            testTagsAsResourceId = true
                        }
                        .background(color = JetThemeValues.colors.background),
                    content = {
                        OneAddressAutocompleteScreen(
                            isCompact = isWideMode,
                            isScheduledTimeEnabled = isGroupOrderOrigin,
                            source = nugAppIdentifier.orEmpty(),
                            isSignInEnabled = canGeoLocate,
                            isAddYourAddressEnabled = isCollectionToggleSelected
                        )
                    }
                )
            }
        }
    }
}
