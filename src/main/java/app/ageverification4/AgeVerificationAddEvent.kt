/*
 * Defines the analytics event sent when an age verification is added in checkout. It forwards a
 * fixed Iglu schema URI, a team value and the partner, basket and age verification contexts to
 * SimpleEvent.
 */
package app.ageverification4

import androidx.compose.runtime.internal.StabilityInferred
import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.checkout.ContextAgeVerificationV2_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The three contexts are passed to SimpleEvent as one list, in the order partner, basket, age
 * verification.
 */
@StabilityInferred(parameters = 0)
class AgeVerificationAddEvent (
    partnerContext: ContextPartnerV1_0_0,
    basketContext: ContextBasketV1_0_2,
    ageVerificationContext: ContextAgeVerificationV2_0_0
) : SimpleEvent(
    "iglu:jet.cust.checkout/ageVerification_add/jsonschema/1-0-0",
    Team.NewMarketEnablement,
    listOf(partnerContext, basketContext, ageVerificationContext)
) {
    companion object
}
