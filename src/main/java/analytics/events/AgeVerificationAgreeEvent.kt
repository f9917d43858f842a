/*
 * Defines the analytics event for agreeing to age verification, filed under a fixed schema and
 * team with partner, menu and basket contexts.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.BasketContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext

/**
 * As a data class, equality, hashCode and copy are based on the three context properties.
 */
data class AgeVerificationAgreeEvent(
    val cxPartner: PartnerContext,
    val cxMenu: MenuContext,
    val cxBasket: BasketContext,
) : SimpleEvent(
    schema = "iglu:jet.cust/ageVerification_accept/jsonschema/1-0-0",
    team = Team.NewMarketEnablement,
    contexts = listOfNotNull(cxPartner.value, cxMenu.value, cxBasket.value),
)
