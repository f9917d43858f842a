/*
 * Builds the app settings section as an ordered item list, rebuilt on each call. Country,
 * Language, AppTheme and DeleteAppData are always included. The other four items depend on the
 * mobile services checker, the user's login state, a country config flag, a feature flag or the
 * build type. Only the feature flag check suspends.
 */
package com.renvalio.settings.usecase

import account.settings.DomainSection
import account.settings.SettingsItem
import app.country.mapping.CanonicalCountryIdMap
import app.country.mapping.CountryFlagIconMap
import app.countryflags.AllCountryFlags
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.AlcoholElroRoFeature
import com.renvalio.experiment.fullstack.isSafeEnabled
import services.availability.MobileServicesChecker

internal class CreateAppSectionUseCase(
    private val buildConfig: JetBuildConfig,
    private val countryFlagsConfig: CountryFlagIconMap,
    private val notificationPreferencesCountryConfig: AllCountryFlags,
    private val canonicalNameConfig: CanonicalCountryIdMap,
    private val alcoholElroRoFeature: AlcoholElroRoFeature,
    private val mobileServicesChecker: MobileServicesChecker
) {
    suspend operator fun invoke(userLoggedIn: Boolean): DomainSection.AppSection {
        // Insertion order is display order. For example, a logged-in user on a release build, with
        // notifications and the feature enabled, gets Country, Language, Notifications, AppTheme,
        // DeleteAppData and AlcoholExclusion, with LocationServices after Country when
        // isDebugBrandOverride is false.
        val settingsItems = mutableListOf<SettingsItem>().apply {
            add(
                SettingsItem.Country(
                    countryFlagsConfig.get(),
                    canonicalNameConfig.get()
                )
            )

            if (isNotMobileServicesAvailable()) {
                add(SettingsItem.LocationServices)
            }

            add(SettingsItem.Language)

            if (isNotificationPreferencesEnabled(userLoggedIn)) {
                add(SettingsItem.Notifications)
            }

            add(SettingsItem.AppTheme)
            add(SettingsItem.DeleteAppData)

            if (isAlcoholExclusionEnabledAndDisplayed(userLoggedIn)) {
                add(SettingsItem.AlcoholExclusion)
            }

            if (isDebugBuild()) {
                add(SettingsItem.Debug)
            }
        }

        return DomainSection.AppSection(settingsItems)
    }

    /**
     * The feature flag is evaluated before the login check, so its suspend call also runs for
     * logged-out users.
     */
    private suspend fun isAlcoholExclusionEnabledAndDisplayed(userLoggedIn: Boolean): Boolean =
        alcoholElroRoFeature.isSafeEnabled() && userLoggedIn

    private fun isDebugBuild() = buildConfig.isDebug

    private fun isNotMobileServicesAvailable() =
        !mobileServicesChecker.isDebugBrandOverride

    private fun isNotificationPreferencesEnabled(userLoggedIn: Boolean): Boolean =
        notificationPreferencesCountryConfig.get() && userLoggedIn
}
