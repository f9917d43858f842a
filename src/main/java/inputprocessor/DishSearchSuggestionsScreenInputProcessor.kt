/*
 * Turns input from the dish search suggestions screen into events dispatched on the optional
 * `stateMachine`; while it is empty, every handler does nothing. Typing, "see all results" and
 * back presses each map to one or two fixed events. A suggestion click takes one of two paths: it
 * either opens a partner's menu directly, or it is applied as a text search. Applying a suggestion
 * first selects the vertical if one is given, then dismisses the suggestions, then runs a search
 * tagged as coming from a suggestion.
 */
package inputprocessor

import com.privomex.serp.api.api.model.TextSearchQuery
import app.placement.PartnerId2 as PartnerId
import app.placement.SearchCategory
import app.placement.Suggestion
import app.placement.VerticalId
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.BackNavigation
import app.search.DismissSuggestions
import app.search.InputSource
import app.search.PartnerMenuScreen2 as PartnerMenuScreen
import app.search.QueryText
import app.search.ScreenPresentation
import app.search.domain.HideTextSearchSuggestions
import app.search.domain.NavigationEvent as NavigationAction
import app.search.domain.PerformTextSearch
import app.search.domain.SearchTextChangedEvent
import app.search.domain.ToggleVertical
import functional.types.Option2 as Option
import fp.flatMap
import fp.none
import fp.ifSome
import fp.ifSomeSuspend
import fp.orNull

interface DishSearchSuggestionsScreenInputProcessor : InputProcessor {
    override val stateMachine: Option<RestaurantSearchStateMachine>

    /**
     * Each change of the typed text is sent as-is, wrapped in `QueryText`; nothing is trimmed or
     * filtered here.
     */
    suspend fun onDishSuggestionsSearchTextChanged(textSearchSuggestionsQuery: String) {
        stateMachine.ifSomeSuspend {
            it.dispatch(SearchTextChangedEvent(QueryText(textSearchSuggestionsQuery)))
        }
    }

    suspend fun onSuggestionClick(
        suggestion: Suggestion,
        verticalId: Option<VerticalId>,
        isNavigateToPartnerFromAutocompleteSearchEnabled: Boolean,
        allPartners: Set<PartnerId>
    ) {
        // Direct navigation needs all three conditions: category `Restaurant`, the flag on, and
        // the partner id in `allPartners`. Anything else is applied as a text search, including a
        // suggestion with no category or an unknown partner.
        stateMachine.ifSomeSuspend { stateMachine ->
            val partnerId = PartnerId(suggestion.partnerId.orNull() ?: "")
            // Restaurant suggestions of a known partner open that partner's menu directly
            if (suggestion.category.orNull() == SearchCategory.Restaurant &&
                isNavigateToPartnerFromAutocompleteSearchEnabled &&
                allPartners.contains(partnerId)
            ) {
                navigateToPartner(stateMachine, partnerId)
            } else {
                applySuggestion(stateMachine, suggestion, verticalId)
            }
        }
    }

    /**
     * Suggestions are dismissed before the search runs, and the search uses the query the user
     * typed, tagged `USER_INPUT` rather than `SUGGESTION`.
     */
    suspend fun onSeeAllResults(usedQuery: String) {
        stateMachine.ifSomeSuspend {
            it.dispatch(NavigationAction(DismissSuggestions))
            it.dispatch(PerformTextSearch(TextSearchQuery(query = usedQuery), InputSource.USER_INPUT))
        }
    }

    /**
     * Suggestions are hidden first, then the caller's `backNavigation` is dispatched unchanged.
     */
    suspend fun onBackPressed(backNavigation: BackNavigation, trackDishSearchDismiss: Boolean) {
        stateMachine.ifSomeSuspend {
            it.dispatch(HideTextSearchSuggestions)
            it.dispatch(NavigationAction(backNavigation))
        }
    }

    /**
     * Toggles the given vertical, with `PRIMARY` as the filter source.
     */
    private fun selectVertical(
        stateMachine: RestaurantSearchStateMachine,
        verticalId: VerticalId
    ) {
        stateMachine.dispatch(
            ToggleVertical(
                verticalId = verticalId,
                filterSource = ScreenPresentation.PRIMARY
            )
        )
    }

    /**
     * Opens the menu screen for `partnerId`, passing `false` as the screen's second argument.
     */
    private fun navigateToPartner(
        stateMachine: RestaurantSearchStateMachine,
        partnerId: PartnerId
    ) {
        stateMachine.dispatch(NavigationAction(PartnerMenuScreen(partnerId, false)))
    }

    /**
     * Events go out in a fixed order: optional vertical toggle, dismiss suggestions, then the
     * search. The classification filter comes from the suggestion's category: an absent category,
     * or one holding null, gives `none()`, so the search runs unfiltered.
     */
    private fun applySuggestion(
        stateMachine: RestaurantSearchStateMachine,
        suggestion: Suggestion,
        selectedVerticalId: Option<VerticalId>
    ) {
        selectedVerticalId.ifSome { selectVertical(stateMachine, it) }

        stateMachine.dispatch(NavigationAction(DismissSuggestions))

        stateMachine.dispatch(
            PerformTextSearch(
                textSearchQuery = TextSearchQuery(
                    query = suggestion.suggestion,
                    classificationFilter = suggestion.category.flatMap { it?.let(::verticalId) ?: none() }
                ),
                textSearchQuerySource = InputSource.SUGGESTION
            )
        )
    }

    /**
     * Returns the category's own `classificationFilter`, which may be empty.
     */
    private fun verticalId(
        searchCategory: SearchCategory
    ): Option<String> =
        searchCategory.classificationFilter
}
