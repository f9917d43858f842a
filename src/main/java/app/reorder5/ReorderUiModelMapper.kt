package app.reorder5

import app.navigation.NavigationRoute2
import app.navigation.NavigationRoute2.NavigationRouteWrapper
import app.navigation.NavigationRoute2.OverlayRoute
import app.rewards.state.PartnerState
import app.serp.SerpDestination

/**
 * Acts as a router to delegate UI model creation to success or error handlers
 * NOT responsible for creating UI models - only decides which factory to use
 *
 * Success cases → ReorderSuccessUiModelFactory
 * Failure cases → ReorderErrorUiModelFactory
 */
class ReorderUiModelMapper(
    private val reorderSuccessUiModelFactory: ReorderSuccessUiModelFactory,
    private val reorderErrorUiModelFactory: ReorderErrorUiModelFactory,
) {

    /**
     * Routes UI model creation to the appropriate handler
     * - Errors (NavigationRouteWrapper) → ReorderErrorUiModelFactory
     * - Success (OverlayRoute) → ReorderSuccessUiModelFactory
     */
    fun createUiModel(
        uiAction: NavigationRoute2,
        serpDestination: SerpDestination?,
    ): PartnerState =
        when (uiAction) {
            is NavigationRouteWrapper -> {
                // Forward routes still come back as a Completion here, so not every result from
                // this branch is an unavailable state.
                reorderErrorUiModelFactory.createUiModel(uiAction, serpDestination)
            }

            is OverlayRoute -> {
                // Every OverlayRoute yields a Completion that opens the menu with its basket.
                reorderSuccessUiModelFactory.createSuccessModel(uiAction)
            }
        }
}
