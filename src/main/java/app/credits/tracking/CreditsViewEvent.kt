/*
 * Analytics event that pairs one credit context with an optional error context; the list given to
 * the base event always has two entries, the second null when there is no error.
 */
package app.credits.tracking

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.fint.pay.ContextCreditV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class CreditsViewEvent(creditContext: ContextCreditV1_0_0, errorContext: ContextErrorV1_0_0?) : SimpleEvent("iglu:jet.fint.pay/yourCredits_view/jsonschema/1-0-0", Team.PaymentExperience, listOf(creditContext, errorContext)) {
	companion object
}
