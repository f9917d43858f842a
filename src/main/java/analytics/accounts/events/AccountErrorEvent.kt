package analytics.accounts.events

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Completing the account failed: its api call (when it has a conversation id) and the error.
 */
class AccountErrorEvent(
    private val api: ContextApiV1_0_0?,
    private val error: ContextErrorV1_0_0,
) : SimpleEvent(
    "iglu:jet.cust.accounts/completeAccountForm_error/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(api, error)
) {
    companion object
}
