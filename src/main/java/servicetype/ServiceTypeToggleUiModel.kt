package servicetype

import app.domain.FulfilmentMethod
import app.menu.model.TabData

/** The menu's and basket's delivery/collection toggle. */
sealed class ServiceTypeToggleUiModel {

    /** No toggle (group and top-up orders, or no service to show). */
    data object Hidden : ServiceTypeToggleUiModel()

    /** A placeholder tab row while the menu loads. */
    data object Skeleton : ServiceTypeToggleUiModel()

    /** The tabs; [onSelect] gets the service tapped and the screen it was tapped on. */
    data class Tabs(
        val tabs: List<TabData>,
        val onSelect: (FulfilmentMethod, ToggleScreen) -> Unit,
    ) : ServiceTypeToggleUiModel()
}
