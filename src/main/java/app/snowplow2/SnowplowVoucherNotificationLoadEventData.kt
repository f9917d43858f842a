/*
 * Same three contexts as the impression event, recorded when a voucher notification loads;
 * equality is by value.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowVoucherNotificationLoadEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val basketContextData: BasketContextData
)
