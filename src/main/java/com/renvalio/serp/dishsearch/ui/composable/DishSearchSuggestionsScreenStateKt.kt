/*
 * Maps a SearchViewState from the search state machine to the DishSearchSuggestionsScreenState the
 * dish search UI draws, and provides a remembered starting state. Only the ShowContent variant
 * carries suggestions, the suggestions query and partner ids. Every other variant maps those
 * fields to an empty list, empty string or empty set. The remaining fields come from state-machine
 * extension functions and do not depend on the variant here.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.renvalio.serp.cuisinesfilters.ui.composable.backNavigation
import com.renvalio.serp.screen.ui.composable.statemachine.getLocationLabel
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchHint
import com.renvalio.serp.screen.ui.composable.statemachine.getSelectedCuisines
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import app.display.TextContent
import fp.none
import app.linkify.UiText
import app.placement.PartnerId2 as PartnerId
import app.placement.Suggestion
import resources.R
import app.search.BackNavigation
import app.search.viewstate.SearchViewState

/**
 * textSearchUserInput is taken from getLocationLabel and previouslySelectedVerticalId from
 * getSelectedCuisines, whatever the field names suggest.
 */
internal fun toScreenState(smState: SearchViewState): DishSearchSuggestionsScreenState {
  // recentTextSearchQueries is always empty in this mapping, for every state.
  return DishSearchSuggestionsScreenState(
      suggestions = smState.suggestionsOf(),
      recentTextSearchQueries = emptyList(),
      textSearchSuggestionsQuery = smState.textSearchSuggestionsQueryOf(),
      textSearchUserInput = smState.getLocationLabel(),
      isDeliveryToggleSelected = smState.isDelivery(),
      smartSearchPlaceholder = smState.getSearchHint(),
      previouslySelectedVerticalId = smState.getSelectedCuisines(),
      backNavigation = backNavigation(smState),
      allPartnerIds = smState.partnerIdsOf(),
  )
}

/**
 * Only ShowContent yields its partner ids; any other state gives an empty set, so the field is
 * never null.
 */
private fun SearchViewState.partnerIdsOf(): Set<PartnerId> {
  return when (this){
    is SearchViewState.ShowContent -> allPartnerIds
    else -> emptySet()
  }
}

/**
 * Suggestions come from the nested suggestions data of ShowContent; other states show no
 * suggestions.
 */
private fun SearchViewState.suggestionsOf(): List<Suggestion> {
  return when (this) {
    is SearchViewState.ShowContent -> textSearchSuggestionsData.textSearchSuggestions
    else -> emptyList()
  }
}

/**
 * Unwraps the query's text for ShowContent; other states give an empty string, the same value the
 * starting state uses.
 */
private fun SearchViewState.textSearchSuggestionsQueryOf(): String {
  return when (this) {
    is SearchViewState.ShowContent -> textSearchSuggestionsData.textSearchSuggestionsQuery.text
    else -> ""
  }
}

/**
 * The starting state is wrapped in remember, so it survives recomposition. It has delivery
 * selected, the dish search hint as a fixed placeholder, no selected vertical and CloseScreen back
 * navigation.
 */
@Composable
fun rememberDishSearchSuggestionsScreenState(): MutableState<DishSearchSuggestionsScreenState> {
  return remember {
    mutableStateOf(
        DishSearchSuggestionsScreenState(
            suggestions = emptyList(),
            recentTextSearchQueries = emptyList(),
            textSearchSuggestionsQuery = "",
            textSearchUserInput = "",
            isDeliveryToggleSelected = true,
            smartSearchPlaceholder = TextContent.Fixed(
                UiText.fromResource(R.string.searchview_hint_dish_search)
            ),
            previouslySelectedVerticalId = none(),
            backNavigation = BackNavigation.CloseScreen,
            allPartnerIds = emptySet(),
        ),
    )
  }
}
