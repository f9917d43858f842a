/*
 * Defines the analytics event recorded when a user gives age-verification consent. It carries
 * partner, basket and external age-verification contexts under one fixed schema and team.
 */
package consent3

import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.checkout.ContextExternalAgeVerificationV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class AgeVerificationConsentEvent(
    partnerContext: ContextPartnerV1_0_0,
    basketContext: ContextBasketV1_0_2,
    ageVerificationExternalContext: ContextExternalAgeVerificationV1_0_0,
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/ageVerification_consent/jsonschema/1-0-0",
    team = Team.NewMarketEnablement,
    contexts = listOf(partnerContext, basketContext, ageVerificationExternalContext),
) {
    companion object
}
