/*
 * Fetches text-search suggestions for a query and location through an API call that the caller
 * injects, as is the logging for a missing location. When the location is absent or the query is
 * blank, it returns an empty successful result without calling the API. Otherwise it calls the
 * API. An error result passes through unchanged, and a successful response is mapped into
 * Suggestion values that keep the query that was used.
 */
package suggestions

import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import app.placement.Suggestion
import app.placement.SuggestionsResponse
import app.placement.SearchCategory
import app.placement.toSearchCategory
import fp.fromNullable
import fp.getOrElse
import fp.isNone
import fp.map
import fp.right
import functional.types.Either
import functional.types.Option2 as Option
import app.model2.DeliveryMode
import app.model2.LocaleLanguage
import app.model2.Location2 as Location
import app.model2.Tenant
import net.elrarix.ApiResult
import app.search.TextSearchQuery2 as TextSearchQuery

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
  // The missing-location log runs before the early return, so a missing location is logged even
  // when the query is also blank.
  if (location.isNone()) {
    logNoLatLngWhileFetchingSuggestions()
  }

  // This result is indistinguishable from an API response that contains no terms. Both are Right
  // values with an empty list.
  if (location.isNone() || isBlankQuery(textSearchSuggestionsQuery)) {
    return SuggestionsResponse(
      usedTextSearchSuggestionsQuery = textSearchSuggestionsQuery,
      suggestions = emptyList(),
    ).right()
  }

  // The location is known to be present at this point, so the (0.0, 0.0) fallback is not reached.
  val latLng = location.getOrElse(Location.LatLng(0.0, 0.0))
  return performSuggestionSearchApiCall(
    tenant,
    textSearchSuggestionsQuery,
    latLng,
    serviceType,
    localeLanguage,
  ).map { mapSuggestionsResponse(textSearchSuggestionsQuery, it) }
}

/**
 * Each API term becomes one Suggestion, in the same order as the response.
 */
private fun mapSuggestionsResponse(
  textSearchSuggestionsQuery: TextSearchQuery,
  apiSuggestionSearchResponse: ApiSuggestionSearchResponse,
) =
  SuggestionsResponse(
    usedTextSearchSuggestionsQuery = textSearchSuggestionsQuery,
    suggestions = apiSuggestionSearchResponse.terms.map {
      // The explicit type arguments widen the category to nullable SearchCategory? without
      // changing it. The partnerId, which may be missing, is wrapped with fromNullable.
      Suggestion(
        suggestion = it.term,
        category = it.classification.toSearchCategory().map<SearchCategory, SearchCategory?> { category -> category },
        partnerId = fromNullable(it.partnerId),
      )
    },
  )

/**
 * A whitespace-only query such as "   " trims to "" and counts as blank.
 */
private fun isBlankQuery(
  textSearchSuggestionsQuery: TextSearchQuery,
) =
  textSearchSuggestionsQuery.text.trim().isEmpty()
