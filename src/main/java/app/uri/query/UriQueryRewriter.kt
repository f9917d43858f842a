package app.uri.query

import android.net.Uri

/**
 *  A helper class to substitute a query parameter in a URI with another new value.
 *
 */
class UriQueryRewriter {

  data class QueryParamAppendRequest(
    val key: String,
    val value: String,
    val shouldSubstituteIfExists: Boolean,
  )

  /**
   * Substitutes a query parameter in a [originalUri] with another new value as specified by the
   * [substitutionRequests]
   *
   * @param originalUri The original URI in which the replacement should happen
   * @param substitutionRequests a list of key, values to be substituted in the [originalUri]
   */
  fun rewriteQuery(
    originalUri: String,
    substitutionRequests: List<QueryParamAppendRequest>,
  ): String {
    val uri = Uri.parse(originalUri)
    /**
     * Starts with every existing name. After the loop it holds only the names kept with their
     * original value.
     */
    val queryParamsToRemove = HashSet<String>(uri.queryParameterNames)
    substitutionRequests.forEach { subRequest ->
      // We should only substitute the key, value, if we have one of these conditions:
      // 1- The query param doesn't exist, thus we should add it.
      // 2- The query param does exist, and the substitution policy is to replace it
      // 3- The query param does exist, is empty, and the substitution policy is to "replace if
      // empty"
      val shouldSubstitute =
        if (!subRequest.shouldSubstituteIfExists && queryParamsToRemove.contains(subRequest.key)) {
          // Only the first value of a repeated key is checked. A key with no value counts as empty
          // and gets replaced.
          val queryParamValue = uri.getQueryParameter(subRequest.key)
          queryParamValue.isNullOrEmpty()
        } else true
      if (shouldSubstitute) {
        queryParamsToRemove.remove(subRequest.key)
      }
    }
    /**
     * Kept params come first, in set order rather than their original order, then requests in list
     * order. Example: "?a=1&b=" with non-substituting requests a=2, b=3 and c=4 gives
     * "?a=1&b=3&c=4".
     */
    val missingQueryParams = uri.buildUpon().clearQuery()
    // Re-add the original query params that are not substituted
    queryParamsToRemove.forEach { queryParamName ->
      uri.getQueryParameters(queryParamName).forEach { queryParamValue ->
        missingQueryParams.appendQueryParameter(queryParamName, queryParamValue)
      }
    }
    /**
     * Requests with the same key are each appended.
     */
    substitutionRequests.forEach { rwRequest ->
      if (!queryParamsToRemove.contains(rwRequest.key)) {
        missingQueryParams.appendQueryParameter(rwRequest.key, rwRequest.value)
      }
    }
    return missingQueryParams.toString()
  }
}
