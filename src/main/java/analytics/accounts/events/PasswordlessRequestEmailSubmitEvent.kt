/*
 * Wraps a customer context in an event that uses the authenticationEmailForm submit schema under
 * the Accounts team. Its equality, hashing and toString depend only on that customer context.
 */
package analytics.accounts.events

import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class PasswordlessRequestEmailSubmitEvent(private val contextCustomer: ContextCustomerV1_0_1) :
    SimpleEvent("iglu:jet.cust.accounts/authenticationEmailForm_submit/jsonschema/1-0-0",
                Team.Accounts,
                listOf(contextCustomer)) {

    /**
     * Only contextCustomer is compared, matching hashCode, so equal customer contexts yield equal
     * events.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordlessRequestEmailSubmitEvent) return false

        if (contextCustomer != other.contextCustomer) return false

        return true
    }

    override fun hashCode(): Int {
        return contextCustomer.hashCode()
    }

    override fun toString(): String {
        return "PasswordlessRequestEmailSubmitEvent(contextCustomer=$contextCustomer)"
    }

    companion object
}
