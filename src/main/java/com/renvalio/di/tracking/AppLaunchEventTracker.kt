package com.renvalio.di.tracking

import android.app.Application
import android.content.SharedPreferences
import android.content.res.Configuration
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.Environment2
import app.config2.EnvironmentResolver
import app.coroutine.DispatcherSet
import app.dataconsent.CookiesToAnalyticsMapper
import app.logging3.DebugLog
import app.network.AccessibilitySettings
import app.network.ConnectivityChecker
import app.permission.PermissionChecker
import app.analytics.location.LocationAccuracy
import app.text2.OrientationReader
import app.theme2.ThemeIds
import app.theme2.ThemeManager
import com.privomex.analytics.model.ContextAccessibilityV1_1_1
import com.privomex.analytics.model.ContextAccessibilityV1_1_1.FontSize
import com.privomex.analytics.model.ContextAccessibilityV1_1_1.ScreenScale
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.OptionalTrackingManager
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.analytics.tracking.AppLaunchEventFactory
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.di.tracking.events.AccessibilityStartEvent
import com.renvalio.di.tracking.events.DeviceLocationAvailabilityEvent
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.experiment.fullstack.isSafeEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationEnabledChecker
import result.onSuccess
import services.availability.AdvertisingIdChecker

/**
 * Tracks the app's launch, once per process (AppLaunchedUseCase calls it after the consumer status
 * is updated): the AppLaunch event with the device's state (network, orientation, location
 * permission and settings, consent, release track, country, brand), the launch count, the
 * accessibility settings, the ad tracking permission, the app and device themes and the signed-in
 * user; then the accessibility and the device location availability events.
 *
 * The work runs on [scope], so the caller does not wait for it.
 */
class AppLaunchEventTracker internal constructor(
    private val connectivityChecker: ConnectivityChecker,
    private val jePreferences: AppPreferences,
    private val eventLogger: EventLogger,
    private val eventTracker: JetEventTracker,
    private val authState: SessionProvider,
    private val commonPreferences: SharedPreferences,
    private val cookiesToAnalyticsMapper: CookiesToAnalyticsMapper,
    private val dataConsentOnHomeFeature: ConsentFeatureFlags,
    private val permissionsChecker: PermissionChecker,
    private val locationCompatUtil: LocationEnabledChecker,
    private val orientation: OrientationReader,
    private val getReleaseTrack: EnvironmentResolver,
    private val countryCode: CountryCode,
    private val accessibility: AccessibilitySettings,
    private val app: Application,
    private val advertisementTool: AdvertisingIdChecker,
    private val themeManager: ThemeManager,
    private val appConfiguration: AppConfiguration,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val dispatchers: DispatcherSet,
    private val scope: CoroutineScope,
) {

    fun trackAppLaunchEvent() {
        scope.launch(dispatchers.io) {
            val preciseLocation = permissionsChecker.hasFineLocationPermission()
            val approximateLocation = permissionsChecker.hasCoarseLocationPermission()
            val locationSettingsEnabled = locationCompatUtil.isEnabled()

            // The consent is sent only where the data consent feature asks the user for it.
            val consent = if (dataConsentOnHomeFeature.isSafeEnabled()) {
                cookiesToAnalyticsMapper.getCookiesTypeForAnalytics()
            } else {
                null
            }

            val factory = AppLaunchEventFactory.create(
                connectivityChecker,
                orientation.getOrientation(),
                locationSettingsEnabled,
                approximateLocation,
                preciseLocation,
                commonPreferences,
                consent,
                getReleaseTrack.resolve() == Environment2.Beta,
                countryCode,
                appConfiguration,
            )
                .withLaunchCount(jePreferences.incrementAppLaunchCounter())
                .withAccessibility(
                    accessibility.isCaptioningEnabled(),
                    accessibility.isScreenReaderEnabled(),
                    accessibility.isSwitchAccessEnabled(),
                    accessibility.getFontScale() > 1f,
                )
                .withAppTheme(appTheme())
                .withSystemTheme(isSystemDarkTheme())

            // The advertising id's ad tracking limit is read only with optional tracking on; a
            // failed look-up (no Play services) leaves the permission out.
            if (optionalTrackingManager.isOptionalTrackingEnabled.value) {
                advertisementTool.fetchAdTrackingLimit().onSuccess { limited -> factory.withAdTrackingEnabled(limited) }
            }

            val state = authState.getAuthState()
            if (state is AuthState.LoggedIn && state.tokenUserDetails != null) {
                val details = state.tokenUserDetails
                factory.withUserDetails(
                    details.platformUserId,
                    details.platformUserIdGlobal,
                    details.userEmail,
                    jePreferences.consumerStatus,
                )
            } else {
                factory.withIsLoggedIn(state is AuthState.LoggedIn)
            }

            val event = factory.build()
            DebugLog.logVerbose(TAG, "Track AppLaunch: $event")
            eventLogger.logEvent(event)

            eventTracker.trackEvent(AccessibilityStartEvent(accessibilityContext()))
            eventTracker.trackEvent(
                DeviceLocationAvailabilityEvent(
                    permissionEnabled = preciseLocation || approximateLocation,
                    permissionAccuracy = when {
                        preciseLocation -> LocationAccuracy.PRECISE
                        approximateLocation -> LocationAccuracy.APPROXIMATE
                        else -> null
                    },
                    deviceSettingsEnabled = locationSettingsEnabled,
                ),
            )
        }
    }

    /** The theme chosen in the app's theme switcher: light, dark, or the system's. */
    private fun appTheme(): String = when (themeManager.themeResource) {
        ThemeIds.theme_light -> "light"
        ThemeIds.theme_dark -> "dark"
        else -> "system"
    }

    private fun isSystemDarkTheme(): Boolean =
        app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun accessibilityContext() = ContextAccessibilityV1_1_1(
        fontSize = when {
            accessibility.getFontScale() > 1f -> FontSize.LARGE
            accessibility.getFontScale() < 1f -> FontSize.SMALL
            else -> FontSize.NORMAL
        },
        screenReader = accessibility.isScreenReaderEnabled(),
        switchControl = accessibility.isSwitchAccessEnabled(),
        closedCaptions = accessibility.isCaptioningEnabled(),
        screenScale = when {
            accessibility.getDisplayDensity() > 1f -> ScreenScale.LARGE
            accessibility.getDisplayDensity() < 1f -> ScreenScale.SMALL
            else -> ScreenScale.NORMAL
        },
        contrastTheme = accessibility.isHighTextContrastEnabled(),
        voiceControl = accessibility.isVoiceAccessEnabled(),
        reducedMotion = !accessibility.areAnimationsEnabled(),
        deviceHaptics = accessibility.isDeviceHapticsEnabled(),
        appHaptics = true,
        richHapticsCapability = accessibility.isRichHapticsEnabled(),
    )

    private companion object {
        const val TAG = "AppLaunchEventTracker"
    }
}
