package analytics.accounts.events

import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The create account form submitted: the customer (the hashed email only).
 */
class CreateAccountSubmitEvent(
    private val customer: ContextCustomerV1_0_1,
) : SimpleEvent(
    "iglu:jet.cust/createAccount_submit/jsonschema/1-0-0",
    Team.Accounts,
    listOf(customer)
) {
    companion object
}
