/*
 * Immutable value that groups the partner, menu and basket context; equality, hashing and copy
 * come from the data class.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowGroupOrderSubmitEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val basketContextData: BasketContextData
)
