/*
 * Function object that delegates to applyFilters, combining the current content state with a new
 * filters state into the resulting state change.
 */
package app.search.domain

import app.filter.FiltersState
import app.filter.applyFilters
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

object MapFiltersStateFunction : Function2<State<SearchState.ShowContent>, FiltersState, ChangedState<SearchState>> {
  override fun invoke(
    p1: State<SearchState.ShowContent>,
    p2: FiltersState
  ): ChangedState<SearchState> = applyFilters(
    p1,
    p2
  )
}
