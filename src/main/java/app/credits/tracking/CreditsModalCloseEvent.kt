/*
 * Analytics event with no context entities, built only from its schema URI and team.
 */
package app.credits.tracking

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class CreditsModalCloseEvent : SimpleEvent("iglu:jet.fint.pay/yourCreditsModal_close/jsonschema/1-0-0", Team.PaymentExperience) {
	companion object
}
