package analytics.accounts.events

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * A login that succeeded: its api call (when it has a conversation id) and the customer.
 */
class LoginSuccessEvent(
    private val contextApi: ContextApiV1_0_0?,
    private val contextCustomer: ContextCustomerV1_0_1,
) : SimpleEvent(
    "iglu:jet.cust/login_success/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(contextApi, contextCustomer)
) {
    companion object
}
