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
import app.impression.UserInteractionDetails
import app.search.InputSource
import app.impression.productImpressionKey
import com.privomex.serp.api.api.model.TextSearchQuery
import app.preferences3.SettingsPreferenceStore
import app.search.AppLanguage
import app.search.BuildType
import app.search.DeliveryCollectionToggleData
import app.search.FeatureFlags
import app.search.FormattedSearchAddress
import app.search.LazyFeatureFlags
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
import java.util.concurrent.CopyOnWriteArrayList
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
 * A text search's dish shown in a restaurant's row of the list registers its carousel impression: the
 * search machine sends the Snowplow product_impression event for it once, and keeps its key so that
 * the same dish shown again sends nothing more.
 */
@RunWith(RobolectricTestRunner::class)
class ProductCarouselImpressionTrackingTest {

    @Test
    fun aShownDishLogsItsProductImpressionOnce() {
        val interactions = CopyOnWriteArrayList<UserInteractionDetails>()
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
                    // Snowplow on (the fifth flag).
                    TestPartnersPassphrase(""), 0, false, false, true, false, false, false, false, false, false,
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
                tracking = Tracking({}, {}, { interactions.add(it) }, {}, { _, _, _, _, _ -> }, {}, {}, {}, {}),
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
                withTimeout(30_000) { state.filterIsInstance<SearchState.ShowContent>().first() }
                viewModel.dispatch(PerformTextSearch(TextSearchQuery("pizza"), InputSource.USER_INPUT))
                val found = withTimeout(30_000) {
                    state.filterIsInstance<SearchState.ShowContent>().first { it.filtersState.textSearchData.textSearchActivated }
                }
                val partner = found.filtersState.selectedPartners.getValue(getSelectedVerticalId(found.filtersState.verticals))
                    .first { it.textSearchProducts.isNotEmpty() }
                val dish = partner.textSearchProducts.first().productId
                val key = productImpressionKey(found.filtersState.listComponentId, partner.restaurantId, dish)
                fun productImpressions() = interactions.count { it.schema == "iglu:jet.cust/product_impression/jsonschema/1-0-0" }

                viewModel.dispatch(RegisterProductCarouselImpression(partnerId = partner.restaurantId, productIds = listOf(dish)))
                withTimeout(30_000) {
                    while (productImpressions() == 0 || (state.value as? SearchState.ShowContent)?.sentImpressions?.contains(key) != true) {
                        kotlinx.coroutines.delay(50)
                    }
                }
                // The same dish shown again is not sent again.
                viewModel.dispatch(RegisterProductCarouselImpression(partnerId = partner.restaurantId, productIds = listOf(dish)))
                kotlinx.coroutines.delay(1_000)
                assertEquals(1, productImpressions())
                collector.cancel()
            }
        } finally {
            backend.stop()
            System.clearProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY)
        }
    }
}
