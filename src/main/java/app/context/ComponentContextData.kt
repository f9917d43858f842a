package app.context

import app.tracking.menu.ItemAction

/**
 * Where on the menu a basket action started; id names the component.
 */
data class ComponentContextData(
    val id: ItemAction
)
