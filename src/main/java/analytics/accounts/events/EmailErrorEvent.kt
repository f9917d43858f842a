package analytics.accounts.events

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * An email login that failed, on the login email form: its api call (when it has a conversation id) and the error.
 */
class EmailErrorEvent(
    private val contextApi: ContextApiV1_0_0?,
    private val contextError: ContextErrorV1_0_0,
) : SimpleEvent(
    "iglu:jet.cust/loginEmailForm_error/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(contextApi, contextError)
) {
    companion object
}
