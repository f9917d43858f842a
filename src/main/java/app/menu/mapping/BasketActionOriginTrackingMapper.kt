package app.menu.mapping

import app.analytics.component.ComponentName
import app.analytics.component.ComponentType
import app.basket7.extractTrackingId
import app.context.ComponentContextData
import app.tracking.menu.ItemAction
import app.tracking.menu.componentName as originComponentName
import app.tracking.menu.componentType as originComponentType

/**
 * Turns where a basket action started ([ItemAction], carried as the component context data's id)
 * into the Snowplow component and discovery component values of the basket and product events.
 * The component name and type come from the menu tracking tables (app.tracking.menu.componentName
 * and componentType); the component id is the action's position, where it has one.
 */
class BasketActionOriginTrackingMapper {

    fun componentName(componentContextData: ComponentContextData): ComponentName {
        val name = originComponentName(componentContextData.id)
        return ComponentName.entries.first { it.value == name }
    }

    fun componentType(componentContextData: ComponentContextData): ComponentType =
        ComponentType.valueOf(originComponentType(componentContextData.id).uppercase())

    fun componentId(componentContextData: ComponentContextData): String? =
        extractTrackingId(componentContextData.id)?.toString()

    /**
     * The raw discovery component id of the place the product was found (resolved further by
     * DiscoveryComponentMapper); null when the action did not come from a discovery component.
     */
    fun discoveryComponentName(componentContextHash: ItemAction): String? =
        when (componentContextHash) {
            is ItemAction.CrossSell -> "xSell"
            is ItemAction.BrandedCrossSell -> "xSellPromoted"
            is ItemAction.Search -> "menu text search"
            is ItemAction.QuickAddFromOfferPill -> "offer pill menu search"
            is ItemAction.DishShowcase -> componentContextHash.carouselId
            is ItemAction.QuickAddFromMenuShowcase -> componentContextHash.carouselId
            else -> null
        }
}
