package com.renvalio.serp.dishsearch.ui.composable

import com.privomex.serp.api.api.model.TextSearchQuery
import app.display.TextContent
import functional.types.Option2 as Option
import app.placement.PartnerId2 as PartnerId
import app.placement.Suggestion
import app.placement.VerticalId
import app.search.BackNavigation

// State of the dish search suggestions screen.
data class DishSearchSuggestionsScreenState(
    val suggestions: List<Suggestion>,
    val recentTextSearchQueries: List<TextSearchQuery>,
    val textSearchSuggestionsQuery: String,
    val textSearchUserInput: String,
    val isDeliveryToggleSelected: Boolean,
    val smartSearchPlaceholder: TextContent,
    val previouslySelectedVerticalId: Option<VerticalId>,
    val backNavigation: BackNavigation,
    val allPartnerIds: Set<PartnerId>,
)
