package suggestions

import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import app.placement.Suggestion
import app.placement.SuggestionsResponse
import domain.mapCategory
import extensions.fromNullable
import extensions.getOrElse
import extensions.isNone
import extensions.map
import extensions.right
import functional.types.Either
import functional.types.Option2 as Option
import app.model2.DeliveryMode
import app.model2.LocaleLanguage
import model.Location
import app.model2.Tenant
import network.ApiResult
import search.TextSearchQuery

suspend fun fetchSuggestions(
  textSearchSuggestionsQuery: TextSearchQuery,
  location: Option<Location.LatLng>,
  tenant: Tenant,
  serviceType: DeliveryMode,
  localeLanguage: LocaleLanguage,
  performSuggestionSearchApiCall: suspend (
    Tenant,
    TextSearchQuery,
    Location.LatLng,
    DeliveryMode,
    LocaleLanguage,
  ) -> Either<ApiResult, ApiSuggestionSearchResponse>,
  logNoLatLngWhileFetchingSuggestions: () -> Unit,
): Either<ApiResult, SuggestionsResponse> {
  // The missing location is logged before the early return, so it is recorded even when the query
  // is also blank.
  if (location.isNone()) {
    logNoLatLngWhileFetchingSuggestions()
  }

  // With no coordinates or a whitespace-only query, no API call is made. The result is a success
  // holding the original query and empty results.
  if (location.isNone() || isBlankQuery(textSearchSuggestionsQuery)) {
    return SuggestionsResponse(
      query = textSearchSuggestionsQuery,
      results = emptyList(),
    ).right()
  }

  // The default is never used because a missing location has already returned above.
  val latLng = location.getOrElse(Location.LatLng(0.0, 0.0))
  // API errors pass through unchanged. Only a successful response is mapped.
  return performSuggestionSearchApiCall(
    tenant,
    textSearchSuggestionsQuery,
    latLng,
    serviceType,
    localeLanguage,
  ).map { mapSuggestionsResponse(textSearchSuggestionsQuery, it) }
}

private fun mapSuggestionsResponse(
  textSearchSuggestionsQuery: TextSearchQuery,
  apiSuggestionSearchResponse: ApiSuggestionSearchResponse,
) =
  SuggestionsResponse(
    query = textSearchSuggestionsQuery,
    results = apiSuggestionSearchResponse.terms.map {
      Suggestion(
        query = it.text,
        category = mapCategory(it.category),
        extraData = fromNullable(it.extraData),
      )
    },
  )

/**
 * A query of only whitespace, such as "   ", trims to empty and counts as blank.
 */
private fun isBlankQuery(
  textSearchSuggestionsQuery: TextSearchQuery,
) =
  textSearchSuggestionsQuery.text.trim().isEmpty()
