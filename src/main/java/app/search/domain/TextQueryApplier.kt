/*
 * On back navigation, adds the current text search query to the content state's recent text
 * queries when a query is present. In every other case the state stays unchanged. invoke picks the
 * case, applyQuery wraps the change in a builder mutation, and withQuery builds the new state
 * copy.
 */
package app.search.domain

import app.search.PartnerMenuScreen2
import app.search.PartnerMenuScreenWithChosenProduct
import app.search.PartnerMenuScreenWithReorderInfo2
import fp.fold
import com.freeletics.flowredux.dsl.State
import com.privomex.serp.api.api.model.TextSearchQuery

class TextQueryApplier {
    // Only returning from a partner menu screen records the current text query as a recent search.
    suspend operator fun invoke(event: NavigationEvent, builder: State<SearchState.ShowContent>) =
        when (event.backNavigation) {
            is PartnerMenuScreen2,
            is PartnerMenuScreenWithChosenProduct,
            is PartnerMenuScreenWithReorderInfo2,
            -> builder.snapshot.filtersState.textSearchData.textSearchQuery.fold(builder.noChange()) { applyQuery(builder, it) }
            else -> builder.noChange()
        }

    /**
     * mutate applies withQuery to the current state, with this as the snapshot being replaced.
     */
    private fun applyQuery(builder: State<SearchState.ShowContent>, query: TextSearchQuery) = builder.mutate {
        withQuery(query, this)
    }

    /**
     * Builds a new TextSearchQuery from only the query and classificationFilter, then adds it with
     * + to the existing recent queries. The rest of the state is copied unchanged.
     */
    private fun withQuery(query: TextSearchQuery, state: SearchState.ShowContent) = state.copy(
        recentTextSearchQueries = state.recentTextSearchQueries + TextSearchQuery(query.query, query.classificationFilter),
    )
}
