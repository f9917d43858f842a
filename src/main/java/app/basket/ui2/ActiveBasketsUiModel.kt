package app.basket.ui2

/**
 * Data class representing the UI model for the active baskets screen.
 *
 * @param screenTitle The title of the screen.
 * @param tabs The list of tabs to display.
 * @param zalleFenEmptyStateUiModels The empty state UI models for the active basket,
 * which contain the UI for when the list of baskets is empty.
 */
data class ActiveBasketsUiModel(
    val screenTitle: Int,
    val tabs: List<ActiveBasketsTab>,
    val zalleFenEmptyStateUiModels: List<ZalleFenEmptyStateUiModel>,
)
