package app.menu.mapping

import api.ApiName

/**
 * The API that served a discovery component's products, by the component's id: the cross-sell
 * carousels come from the cross-sell API, every other menu component from the menu API.
 */
class ApiContextNameMapper {

    fun toApiContextName(componentId: String): String =
        when (componentId) {
            "xSell", "xSellPromoted" -> ApiName.CROSS_SELL_API.value
            else -> ApiName.MENU_CONSUMER_ORCHESTRATOR_API.value
        }
}
