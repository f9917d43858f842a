/*
 * Pairs a typed search text with the suggestions shown for it.
 */
package com.renvalio.serp.dishsearch.ui.composable

import app.placement.Suggestion

internal data class SuggestionsPreviewParameter(
  val searchText: String,
  val suggestions: List<Suggestion>
)
