package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Event that is fired when a user confirms sharing their balance
 */
internal class ShareMyBalanceConfirmEvent(
    cxBasket: SelfDescribing,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    team: Team = Team.Consolidations,
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/shareMyBalance_confirm/jsonschema/1-0-0",
    team = team,
    contexts = listOf(cxBasket, cxPartner, cxMenu),
)
