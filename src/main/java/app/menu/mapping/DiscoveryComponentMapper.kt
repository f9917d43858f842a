/*
 * Converts raw search and carousel identifiers into analytics discovery component data.
 * resolveComponentId normalises a raw id, and resolveDiscoveryComponentType picks list or carousel
 * from the same raw id. mapDiscoveryComponentType turns that type into the 1.0.0 schema enum.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.analytics.product.ReleaseV100C
import app.analytics.type.ComponentIdentifier
import app.analytics.type.DiscoveryComponentType
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_0

@StabilityInferred(parameters = 1)
class DiscoveryComponentMapper {

    /**
     * Neither when has an else, so they must cover every ReleaseV100C and DiscoveryComponentType
     * value; a new value breaks compilation until it is mapped here.
     */
    fun mapDiscoveryComponentType(
        versions: ReleaseV100C,
        type: DiscoveryComponentType,
    ): ContextDiscoveryComponentV1_0_0.Type {
        return when (versions) {
            ReleaseV100C.VERSION_1_0_0 ->
                when (type) {
                    DiscoveryComponentType.LIST -> ContextDiscoveryComponentV1_0_0.Type.LIST
                    DiscoveryComponentType.CAROUSEL -> ContextDiscoveryComponentV1_0_0.Type.CAROUSEL
                    DiscoveryComponentType.MAP -> ContextDiscoveryComponentV1_0_0.Type.MAP
                }
        }
    }

    /**
     * Both cross-sell ids collapse to one identifier, and unknown ids pass through unchanged.
     */
    fun resolveComponentId(componentId: String): String =
        when (componentId) {
            "offer pill menu search" -> ComponentIdentifier.OFFER_PILL_MENU_SEARCH.value
            "menu text search" -> ComponentIdentifier.MENU_SEARCH.value
            "xSell", "xSellPromoted" -> ComponentIdentifier.CROSS_SELL.value
            else -> componentId
        }

    /**
     * Unknown ids default to CAROUSEL. "xSellPromoted" is not in the list, so it gives CAROUSEL
     * while "xSell" gives LIST, although both resolve to the same id above.
     */
    fun resolveDiscoveryComponentType(componentId: String): DiscoveryComponentType =
        when (componentId) {
            "xSell", "offer pill menu search", "menu text search" -> DiscoveryComponentType.LIST
            else -> DiscoveryComponentType.CAROUSEL
        }

}
