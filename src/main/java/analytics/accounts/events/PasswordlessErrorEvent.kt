package analytics.accounts.events

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * A passwordless sign-in request that failed, on the authentication email form: its api call (when it has a conversation id) and the error.
 */
class PasswordlessErrorEvent(
    private val contextApi: ContextApiV1_0_0?,
    private val contextError: ContextErrorV1_0_0,
) : SimpleEvent(
    "iglu:jet.cust.accounts/authenticationEmailForm_error/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(contextApi, contextError)
) {
    companion object
}
