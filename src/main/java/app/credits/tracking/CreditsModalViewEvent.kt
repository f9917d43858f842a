/*
 * Analytics event that passes its whole list of credit contexts straight to the base event; the
 * tracker builds one context per credit option.
 */
package app.credits.tracking

import com.privomex.analytics.model.fint.pay.ContextCreditV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class CreditsModalViewEvent(creditContexts: List<ContextCreditV1_0_0>) : SimpleEvent("iglu:jet.fint.pay/YourCreditsModal_view/jsonschema/1-0-0", Team.PaymentExperience, creditContexts) {
	companion object
}
