/*
 * Hosts the map validation screen. On creation it turns on edge-to-edge drawing, applies the app
 * theme sized by the window size class, and shows MapValidationScreen on a full-size themed
 * surface. The screen's starting pin state is built from the launching intent's extras. The
 * injected CountryMapCenters fills in the address coordinates when those extras are absent.
 */
package com.renvalio.location.mapvalidation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import app.geocoding.GeocodingInfo
import app.geocoding.GeocodingMethod
import app.geocoding.Provider
import mapstate.MapValidationState
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import com.google.maps.android.compose.MapType
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.mapvalidation.composable.MapValidationScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MapValidationActivity : MapValidationHiltBase(){

    /**
     * Read through get() in readIntentArguments, once for each coordinate. It is used inside the
     * setContent block, which is set up after super.onCreate.
     */
    @Inject
    lateinit var defaultMapLocationProvider: CountryMapCenters

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars from the start.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(
                userInfo = true,
                windowSizeClass = calculateWindowSizeClass(this),
            ) {
                val backgroundColor = JetThemeValues.colors.backgroundColor
                // Only the horizontal system bar insets are padded here, so the top and bottom
                // insets are left for the screen content to handle.
                Surface(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(backgroundColor)
                            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal)),
                ) {
                    // The pin data is rebuilt from the intent each time this block recomposes,
                    // because nothing here remembers it.
                    MapValidationScreen(
                        initialPinData = readIntentArguments(),
                    )
                }
            }
        }
    }

    // Address coordinates fall back to the default map location when the intent carries none.
    private fun readIntentArguments(): MapValidationState.PinData =
        with(intent) {
            // Missing extras fall back to these values: zoom 18, pinned latitude and longitude
            // 0.0, and both flags false. A missing geocoding string gives a null provider or
            // method. A string that names no enum constant makes valueOf throw
            // IllegalArgumentException.
            MapValidationState.PinData(
                addressLatitude =
                    getDoubleExtra(
                        "address_latitude",
                        defaultMapLocationProvider.get().latitude,
                    ),
                addressLongitude =
                    getDoubleExtra(
                        "address_longitude",
                        defaultMapLocationProvider.get().longitude,
                    ),
                zoom = getFloatExtra("zoom_level", 18f),
                latitude = getDoubleExtra("pinned_latitude", 0.0),
                longitude = getDoubleExtra("pinned_longitude", 0.0),
                showSkip = getBooleanExtra("should_show_skip", false),
                isSaved = getBooleanExtra("should_update_recent_search", false),
                mapType =
                    if (getBooleanExtra("use_road_mode", true)) {
                        // The use_road_mode extra defaults to true, so a missing extra gives a
                        // normal road map. Only an explicit false selects HYBRID.
                        MapType.NORMAL
                    } else {
                        MapType.HYBRID
                    },
                geocodingInfo =
                    GeocodingInfo(
                        provider = getStringExtra("geocoding_provider")?.let { Provider.valueOf(it) },
                        method = getStringExtra("geocoding_method")?.let { GeocodingMethod.valueOf(it) },
                    ),
                address = IntentCompat.getParcelableExtra(this, "consumer_address", ConsumerAddress::class.java),
            )
        }
}
