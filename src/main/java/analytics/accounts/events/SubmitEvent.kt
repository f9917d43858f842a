package analytics.accounts.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The complete account form submitted.
 */
class SubmitEvent : SimpleEvent(
    "iglu:jet.cust.accounts/completeAccountForm_submit/jsonschema/1-0-0",
    Team.Accounts,
) {
    companion object
}
