/*
 * Holds partner, menu and basket contexts for a voucher notification impression, mirroring the
 * load event's fields.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowVoucherNotificationImpressionEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val basketContextData: BasketContextData
)
