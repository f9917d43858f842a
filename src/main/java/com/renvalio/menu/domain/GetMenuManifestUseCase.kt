/*
 * Loads a restaurant's menu manifest through the repository on the default dispatcher, timing the
 * load and reporting how many manifest downloads it took. When the multi-language feature is on
 * and the first manifest carries language info, it may fetch a second manifest for the app
 * language or the menu's fallback language, matching supported languages case-insensitively. An
 * error from the first fetch is passed through. Otherwise the result is either the first menu or
 * whatever the second fetch returns.
 */
package com.renvalio.menu.domain

import com.renvalio.experiment.fullstack.MenuMultiLanguageFeature
import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext
import app.core.LanguageRepository
import app.domain.DomainMenu
import app.domain.DomainSupportedLanguage
import app.basket.display.MenuQuery
import menu.repository.ApiError2
import menu.repository.MenuRepository
import result.Result as Result2
import result.error
import result.success
import app.menu.pricing2.BlockWithExtras
import app.menu.pricing2.TimerWrapper

class GetMenuManifestUseCase(
    private val menuRepository: MenuRepository,
    private val coroutineDispatchers: DispatcherSet,
    private val appLocaleManager: LanguageRepository,
    private val menuMultiLanguageFeature: MenuMultiLanguageFeature,
    private val timerWrapper: TimerWrapper
) {

    data class Params(val menuQuery: MenuQuery)

    suspend operator fun invoke(params: Params): Result2<ApiError2, DomainMenu> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            val startTime = System.currentTimeMillis()
            timerWrapper.measureMenuLoad("Global Menu Manifest Loading", startTime) {
                // Counts repository calls and ends at 1 or 2. For example, app language "de", menu
                // language "en", and "de" among the supported languages gives 2.
                var downloads = 0
                val result = run {
                    val manifestResult = getMenuManifest(params)
                    downloads++
                    if (menuMultiLanguageFeature.isFeatureEnabled()) {
                        // The error value is rewrapped with error(), so a failed first fetch never
                        // triggers a language-specific download.
                        when (manifestResult) {
                            is Result2.Error -> error(manifestResult.value)
                            is Result2.Success -> {
                                val menu = manifestResult.value
                                // Prefer the app language, then the menu's fallback language, when a manifest exists for it
                                menu.menuLanguageInfo?.let { menuLanguageInfo ->
                                    val currentAppLanguage = appLocaleManager.stateFlow.value.appLanguage.locale.language
                                    val menuLanguage = menuLanguageInfo.language
                                    val fallBackLanguage = menuLanguageInfo.fallBackLanguage
                                    val supportedLanguages = menuLanguageInfo.supportedLanguages

                                    // The comparison ignores case, so "EN" against "en" keeps the
                                    // first manifest without a second download.
                                    if (currentAppLanguage.equals(menuLanguage, ignoreCase = true)) {
                                        success(menu)
                                    } else if (isLanguageSupported(supportedLanguages, currentAppLanguage)) {
                                        // The language-specific fetch's result replaces the first
                                        // menu entirely. If it fails, that error is returned
                                        // instead of the already loaded menu.
                                        val languageSpecificManifestUrl = getManifestUrl(supportedLanguages, currentAppLanguage)
                                        downloads++
                                        getMenuManifest(params, languageSpecificManifestUrl)
                                    } else if (fallBackLanguage.equals(menuLanguage, ignoreCase = true)) {
                                        success(menu)
                                    } else if (isLanguageSupported(supportedLanguages, fallBackLanguage)) {
                                        val languageSpecificManifestUrl = getManifestUrl(supportedLanguages, fallBackLanguage)
                                        downloads++
                                        getMenuManifest(params, languageSpecificManifestUrl)
                                    } else {
                                        // Neither the app language nor the fallback language is
                                        // available, so the first menu is used.
                                        success(menu)
                                    }
                                } ?: success(menu)
                            }
                        }
                    } else {
                        // With the feature off, the first result is returned as it is, and
                        // downloads stays at 1.
                        manifestResult
                    }
                }
                // Built after run finishes, so the count includes any second download.
                BlockWithExtras(result, mapOf("ManifestDownloads" to downloads.toString()))
            }
        }

    /**
     * manifestUrlWithLanguage is left null for the first fetch and is set only for the
     * language-specific one. Both calls pass the same query fields.
     */
    private suspend fun getMenuManifest(
        params: Params,
        manifestUrlWithLanguage: String? = null
    ) = menuRepository.getMenu(
        params.menuQuery.restaurantSeoName,
        params.menuQuery.serviceTypeHint,
        params.menuQuery.refreshMenuAsOf,
        manifestUrlWithLanguage,
        params.menuQuery.basketQuadaRa
    )

    /**
     * Returns the manifestUrl of the first case-insensitive match, or null when nothing matches.
     * Callers check isLanguageSupported before calling it.
     */
    private fun getManifestUrl(supportedLanguages: List<DomainSupportedLanguage>, appLanguage: String?) =
        supportedLanguages.firstOrNull { language -> language.supportedLanguage.equals(appLanguage, ignoreCase = true) }?.manifestUrl

    private fun isLanguageSupported(
        supportedLanguages: List<DomainSupportedLanguage>,
        language: String?
    ) = supportedLanguages.any { it.supportedLanguage.equals(language, ignoreCase = true) }
}
