/*
 * Converts a SerpAction into a filter reducer action through toReducerAction; the result may be
 * null.
 */
package app.search.domain

import app.filter.FilterAction
import app.filter.toReducerAction

object MapSearchActionsFunction : Function1<SerpAction,FilterAction?> {
  override fun invoke(p1: SerpAction): FilterAction? = toReducerAction(p1)
}
