/*
 * Wraps createState as a five-argument function object that builds a FiltersStateMachine from
 * content state, feature flags, tracking, dispatchers and a string supplier, forwarding each
 * argument unchanged and in order.
 */
package app.search.domain

import app.dispatchers.DispatcherProvider
import app.filter.FiltersStateMachine
import app.filter.createState
import app.impression.Tracking
import app.search.FeatureFlags

object CreateFiltersStateMachineRef : Function5<SearchState.ShowContent,FeatureFlags,Tracking,DispatcherProvider,Function0<String>,FiltersStateMachine> {
  override fun invoke(
    p1: SearchState.ShowContent,
    p2: FeatureFlags,
    p3: Tracking,
    p4: DispatcherProvider,
    p5: Function0<String>
  ): FiltersStateMachine = createState(p1, p2, p3, p4, p5)
}
