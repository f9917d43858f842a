/*
 * Requests editing one showcase item, which is identified by carousel id and index alongside the
 * item itself and a DisplayType used for origin tracking.
 */
package app.basket.events

import app.basket.display.DisplayType
import app.basket.display.MenuItem2

internal data class GoToEditMenuShowcaseItem(
    val carouselId: String,
    val menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem,
    val index: Int,
    val menuOriginTracking: DisplayType,
): DeliveryScreenEvent()
