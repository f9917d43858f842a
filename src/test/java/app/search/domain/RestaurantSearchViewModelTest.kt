package app.search.domain

import address.AddressPromptState
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config2.CountryCode
import app.di3.SearchApiFactory
import app.dispatchers.DispatcherProviderImpl
import app.environment.ConsumerSession
import app.environments.EnvironmentConfigs
import app.impression.Tracking
import app.model2.Location2
import app.model2.Tenant
import app.placement.FilterId
import app.preferences3.SettingsPreferenceStore
import app.search.AppLanguage
import app.search.BuildType
import app.search.DeliveryCollectionToggleData
import app.search.FeatureFlags
import app.search.FormattedSearchAddress
import app.search.LazyFeatureFlags
import app.search.ScreenPresentation
import app.search.TestPartnersPassphrase
import app.search.TextSearchData
import app.search.ToggleMode
import app.search.UnderstandingFees
import app.verticals.getSelectedVerticalId
import fp.none
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import json.jsonConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.PreferencesProvider
import retrofit2.Retrofit
import search.prompts.SmartSearchPrompts
import search.restaurants.fetchRestaurantsByLatLng
import search.restaurants.fetchRestaurantsBySlug
import search.restaurants.performTextSearchApiCall
import stubs.backend.BackendServer
import suggestions2.performSuggestionSearchApiCall

/**
 * The search machine loads the restaurants around a location from the search API, and a cuisine
 * filter toggled on the list narrows them to that cuisine; a pull to refresh builds the list again
 * with the filter kept, and clearing the search and filters shows them all again.
 */
@RunWith(RobolectricTestRunner::class)
class RestaurantSearchViewModelTest {

    @Test
    fun cuisineFilterNarrowsTheRestaurantsUntilCleared() {
        val backend = BackendServer.start(0)
        System.setProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY, backend.url())
        try {
            PreferencesProvider.setAppContext(ApplicationProvider.getApplicationContext<Application>())
            val configuration = EnvironmentConfigs.configsFor(CountryCode.UK, true).getValue(ConsumerSession.LIVE)
            // The app's shared JSON settings; each search service sets its own base URL.
            val retrofit = Retrofit.Builder()
                .baseUrl(configuration.networkUrls.legacyApiUrl)
                .client(OkHttpClient())
                .addConverterFactory(jsonConfig.asConverterFactory("application/json".toMediaType()))
                .build()
            val restaurantService = SearchApiFactory.createRestaurantSearchService(retrofit, configuration)
            val dishService = SearchApiFactory.createDishSearchService(retrofit, configuration)
            val suggestionsService = SearchApiFactory.createDishSearchSuggestionsService(retrofit, configuration)
            val viewModel = RestaurantSearchViewModel(
                initialState = SearchState.Loading(
                    location = Location2.LatLng(52.2297, 21.0122),
                    locationFromDeeplink = false,
                    formattedSearchAddress = FormattedSearchAddress("ul. Prosta 1"),
                    deliveryCollectionToggleData = DeliveryCollectionToggleData(ToggleMode.DELIVERY, none()),
                    selectedVerticalId = none(),
                    selectedApplicableFilters = emptyList(),
                    selectedRefineFilters = emptyList(),
                    selectedHiddenFilters = emptyList(),
                    verticalApplicableFiltersThatWereSelected = emptySet(),
                    verticalThatWasSelected = none(),
                    tenant = Tenant("uk"),
                    textSearchData = TextSearchData(false, none(), none(), none()),
                    appLanguage = AppLanguage("en-GB"),
                    locationTooltipState = AddressPromptState.NOT_CHECKED,
                    initialFiltersSelection = none(),
                    selectedScheduledDateTime = none(),
                ),
                featureFlags = FeatureFlags(
                    TestPartnersPassphrase(""), 0, false, false, false, false, false, false, false, false, false,
                    false, false, UnderstandingFees(null, null, null, false),
                ),
                lazyFeatureFlags = LazyFeatureFlags({ false }, { false }),
                buildType = BuildType.DEBUG,
                locationTooltip = none(),
                recentSearch = none(),
                performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug = { slug, mode, tenant, language, test, topRank, branded ->
                    fetchRestaurantsBySlug(restaurantService, "", false, slug, mode, tenant, language, test, topRank, branded)
                },
                performRestaurantSearchApiCallUsingLatLng = { latLng, mode, tenant, language, test, topRank, branded ->
                    fetchRestaurantsByLatLng(restaurantService, "", false, latLng, mode, tenant, language, test, topRank, branded)
                },
                performTextSearchApiCall = { query, latLng, tenant, language, limit, test, topRank ->
                    performTextSearchApiCall(dishService, { emptyList() }, query, latLng, tenant, language, limit, test, topRank)
                },
                performSuggestionSearchApiCall = { tenant, query, latLng, mode, language ->
                    performSuggestionSearchApiCall(suggestionsService, tenant, query, latLng, mode, language)
                },
                getPartnersWithDroneDelivery = { emptyMap() },
                persistRecentSearch = {},
                tracking = Tracking({}, {}, {}, {}, { _, _, _, _, _ -> }, {}, {}, {}, {}),
                getAppLanguage = { flowOf(AppLanguage("en-GB")) },
                performPromptsCall = { SmartSearchPrompts(emptyMap(), emptyList()) },
                fetchAndProcessReferenceTemplate = { none() },
                userId = none(),
                preferenceStore = SettingsPreferenceStore(),
                coroutineDispatchers = DispatcherProviderImpl,
                currentTime = { none() },
                currentTimeZone = { none() },
            )

            runBlocking {
                val state = MutableStateFlow<SearchState?>(null)
                val collector = launch(Dispatchers.Default) { viewModel.state.collect { state.value = it } }
                fun shown(content: SearchState.ShowContent) = content.filtersState.selectedPartners
                    .getValue(getSelectedVerticalId(content.filtersState.verticals)).map { it.name.value }

                val loaded = withTimeout(30_000) { state.filterIsInstance<SearchState.ShowContent>().first() }
                assertEquals(setOf("Nonna Rosa", "Tokyo Bowl", "Curry House"), shown(loaded).toSet())

                viewModel.dispatch(ToggleApplicableFilter(FilterId("pizza"), none(), ScreenPresentation.PRIMARY))
                val filtered = withTimeout(30_000) {
                    state.filterIsInstance<SearchState.ShowContent>().first { shown(it).size < 3 }
                }
                assertEquals(listOf("Nonna Rosa"), shown(filtered))

                // Pull to refresh: a new list (new component id), the filter still on.
                viewModel.dispatch(ResetRefreshMode)
                val refreshed = withTimeout(30_000) {
                    state.filterIsInstance<SearchState.ShowContent>()
                        .first { it.filtersState.listComponentId != filtered.filtersState.listComponentId }
                }
                assertEquals(listOf("Nonna Rosa"), shown(refreshed))

                viewModel.dispatch(ClearSearchAndFilters)
                val cleared = withTimeout(30_000) {
                    state.filterIsInstance<SearchState.ShowContent>().first { shown(it).size == 3 }
                }
                assertEquals(setOf("Nonna Rosa", "Tokyo Bowl", "Curry House"), shown(cleared).toSet())
                collector.cancel()
            }
        } finally {
            backend.stop()
            System.clearProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY)
        }
    }
}
