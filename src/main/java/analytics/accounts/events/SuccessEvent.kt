package analytics.accounts.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The account completed.
 */
class SuccessEvent : SimpleEvent(
    "iglu:jet.cust.accounts/completeAccountForm_success/jsonschema/1-0-0",
    Team.Accounts,
) {
    companion object
}
