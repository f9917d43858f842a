package suggestions2

import app.model2.DeliveryMode
import app.model2.LocaleLanguage
import app.model2.Location2
import app.model2.Tenant
import app.search.TextSearchQuery2
import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import functional.types.Either
import net.elrarix.ApiResult
import search.restaurants.toSearchResult
import java.util.Locale

/**
 * Perform a call to Suggestions endpoint and normalize the response as a [Either]
 *
 * @param dishSearchSuggestionsService - suggestion search service to perform a call to API
 * @param tenant - tenant to query
 * @param textSearchSuggestionsQuery - query parameters to perform a call to API
 * @param location - location
 */
suspend fun performSuggestionSearchApiCall(
    dishSearchSuggestionsService: DishSearchSuggestionsService,
    tenant: Tenant,
    textSearchSuggestionsQuery: TextSearchQuery2,
    location: Location2.LatLng,
    serviceType: DeliveryMode,
    localeLanguage: LocaleLanguage,
): Either<ApiResult, ApiSuggestionSearchResponse> =
    toSearchResult(dishSearchSuggestionsService.getSuggestions(
        tenant = tenant.value,
        query = textSearchSuggestionsQuery.text,
        location = formatLocation(location.latitude, location.longitude),
        serviceType = serviceType.name.lowercase(Locale.US),
        localeLanguage = localeLanguage.value
    ).result)

/**
 * Kotlin formats a Double with '.' whatever the device locale, so the comma separates the two
 * values cleanly, e.g. 51.5 and -0.12 give "51.5,-0.12". Very small values come out in exponent
 * form, e.g. 0.0001 gives "1.0E-4".
 */
private fun formatLocation(latitude: Double, longitude: Double): String = "$latitude,$longitude"
