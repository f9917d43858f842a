/*
 * Holds the state of the offline screen, built once from country config, brand and the
 * OfflineStatus argument, with the status type mapped to a title, message and image. The
 * constructor logs a screen-view event. A tap on a social platform becomes a profile URL that is
 * emitted on a shared flow for the UI to open.
 */
package com.renvalio.appsupport.version.ui.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import app.config2.Brand
import app.config2.CountryCode
import app.country.mapping.CanonicalCountryIdMap
import destinations.AppOfflineDestination.OfflineStatus
import destinations.AppOfflineDestination.OfflineStatusType
import features.BulgarianOfflineFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import strings.OfflineStrings
import offline.ui.AppOfflineUiState
import offline.ui.OfflineUiStyle
import offline.ui.SocialPlatform
import app.resources5.PieImageIds
import app.countries.CountryAppConfig

class AppOfflineViewModel internal constructor(
    socialHandleConfig: CountryAppConfig,
    brand: Brand,
    private val eventLogger: EventLogger,
    countryCode: CountryCode,
    canonicalNameConfig: CanonicalCountryIdMap,
    private val bulgarianOfflineFeature: BulgarianOfflineFeature,
    private val offlineStatusArg: OfflineStatus,
) : ViewModel() {

    /**
     * Built once at construction. The country code is lowercased, so a constant named UK
     * becomes "uk".
     */
    private val _uiState = MutableStateFlow(
        AppOfflineUiState(
            countryNameResId = canonicalNameConfig.get(),
            countryCode = countryCode.name.lowercase(),
            uiStyle = offlineStatusArg.toUiStyle(),
            brand = brand,
            socialMediaHandles = socialHandleConfig.get()
        )
    )

    /**
     * Exposed read-only; this class never writes _uiState again, so the value stays as built.
     */
    val uiState: StateFlow<AppOfflineUiState> = _uiState

    /**
     * With no replay or buffer, a URL emitted while nothing is collecting is dropped; with a
     * collector present, emit suspends until the collector receives it.
     */
    private val _socialNavigationEvent = MutableSharedFlow<String>()
    val socialNavigationEvent: Flow<String> = _socialNavigationEvent.asSharedFlow()

    init {
        // Logged once per ViewModel instance.
        sendTrackingEvent()
    }

    /**
     * The same screen name is sent under both the "screen" and "screenName" keys.
     */
    private fun sendTrackingEvent() {
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screen", EventValue.Screen.Name.APP_OFFLINE)
                .addData("screenName", EventValue.Screen.Name.APP_OFFLINE)
                .build()
        )
    }

    /**
     * Because this is an expression when, every status type needs a branch. It is evaluated only
     * while _uiState is built.
     */
    private fun OfflineStatus.toUiStyle(): OfflineUiStyle = when (type) {
        // The two festive types share the generic message and differ only in title and image.
        OfflineStatusType.XMAS -> OfflineUiStyle(
            OfflineStrings.offline_status_xmas_title,
            OfflineStrings.offline_status_message,
            PieImageIds.img_pie_festive_nutcracker_large
        )

        OfflineStatusType.NEW_YEAR -> OfflineUiStyle(
            OfflineStrings.offline_status_newyear_title,
            OfflineStrings.offline_status_message,
            PieImageIds.img_pie_festive_celebration_large
        )

        OfflineStatusType.MAINTENANCE -> {
            // The feature flag is read once, at construction; changing it later does not restyle
            // an existing screen.
            if (bulgarianOfflineFeature.isFeatureEnabled()) {
                OfflineUiStyle(
                    OfflineStrings.offline_status_maintenance_title_bg,
                    OfflineStrings.offline_status_maintenance_message_bg,
                    PieImageIds.img_pie_app_down_1_large
                )
            } else {
                OfflineUiStyle(
                    OfflineStrings.offline_status_maintenance_title,
                    OfflineStrings.offline_status_maintenance_message,
                    PieImageIds.img_pie_app_down_1_large
                )
            }
        }

        // NONE gets the same style as maintenance with the flag off.
        OfflineStatusType.NONE -> OfflineUiStyle(
            OfflineStrings.offline_status_maintenance_title,
            OfflineStrings.offline_status_maintenance_message,
            PieImageIds.img_pie_app_down_1_large
        )
    }

    fun onSocialMediaClicked(platform: SocialPlatform) {
        val uiState = uiState.value
        val url = when (platform) {
            SocialPlatform.FACEBOOK -> "https://www.facebook.com/${uiState.socialMediaHandles.facebook.orEmpty()}"
            SocialPlatform.INSTAGRAM -> "https://www.instagram.com/${uiState.socialMediaHandles.instagram.orEmpty()}"
            SocialPlatform.TIKTOK -> "https://www.tiktok.com/@${uiState.socialMediaHandles.tiktok.orEmpty()}"
        }
        // Launched in viewModelScope because emit may suspend; the launch is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            _socialNavigationEvent.emit(url)
        }
    }

    interface AppOfflineViewModelFactory {
        /**
         * The OfflineStatus passed here fixes the screen style for the life of the ViewModel.
         */
        fun create(arg: OfflineStatus): AppOfflineViewModel
    }
}
