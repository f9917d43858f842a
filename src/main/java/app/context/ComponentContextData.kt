package app.context

import com.renvalio.menu.analytics.BasketActionOriginTracking

/**
 * Where on the menu a basket action started; id names the component.
 */
data class ComponentContextData(
    val id: BasketActionOriginTracking
)
