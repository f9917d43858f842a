package app.search.domain

import serp.toggles.TogglesAction
import serp.toggles.mapSearchScreenActionsToTogglesActions

object SearchActionToToggleMapper {
    /**
     * Wraps the mapping function so it can be injected as an object.
     */
    operator fun invoke(searchAction: DomainSearchScreenAction): TogglesAction = mapSearchScreenActionsToTogglesActions(searchAction)
}
