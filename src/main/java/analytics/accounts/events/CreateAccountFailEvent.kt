package analytics.accounts.events

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * An account that could not be created: its api call (when it has a conversation id) and the error.
 */
class CreateAccountFailEvent(
    private val api: ContextApiV1_0_0?,
    private val error: ContextErrorV1_0_0,
) : SimpleEvent(
    "iglu:jet.cust/createAccount_fail/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(api, error)
) {
    companion object
}
