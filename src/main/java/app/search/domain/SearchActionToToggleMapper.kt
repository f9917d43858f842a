/*
 * Wraps toToggleAction so callers can invoke the object directly; its result may be null.
 */
package app.search.domain

import serp.toggles.ToggleAction
import serp.toggles.toToggleAction

internal object SearchActionToToggleMapper {
    operator fun invoke(searchAction: SerpAction): ToggleAction? = toToggleAction(searchAction)
}
