package analytics.accounts.events

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * An account created: its api call (when it has a conversation id) and the new customer.
 */
class CreateAccountSuccessEvent(
    private val api: ContextApiV1_0_0?,
    private val customer: ContextCustomerV1_0_1,
) : SimpleEvent(
    "iglu:jet.cust/createAccount_success/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(api, customer)
) {
    companion object
}
