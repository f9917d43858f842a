/*
 * Carries menu and partner context and an optional membership error; a null error means that no
 * error is attached.
 */
package app.snowplow2

import com.renvalio.menu.domain.MembershipError
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowLoyaltyCardSubmitEventData(
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
    val error: MembershipError?,
)
