/*
 * Analytics event for a credit toggle selection. It sends exactly one credit context with its
 * schema URI and team.
 */
package app.credits.tracking

import com.privomex.analytics.model.fint.pay.ContextCreditV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class CreditToggleSelectEvent(creditContext: ContextCreditV1_0_0) : SimpleEvent("iglu:jet.fint.pay/yourCreditsToggle_select/jsonschema/1-0-0", Team.PaymentExperience, listOf(creditContext)) {
	companion object
}
