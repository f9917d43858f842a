/*
 * Wraps one customer context in a tracking event whose schema and team are fixed. Because of that,
 * only the customer context tells two instances apart.
 */
package analytics.accounts.events

import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class LoginEmailSubmitEvent(private val contextCustomer: ContextCustomerV1_0_1) :
    SimpleEvent(
        "iglu:jet.cust/loginEmailForm_submit/jsonschema/1-0-0",
        Team.Accounts,
        listOf(contextCustomer)
    ) {

    /**
     * Equality rests only on contextCustomer, which matches hashCode. Two events built from equal
     * customer contexts compare equal, and nothing held by SimpleEvent is checked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginEmailSubmitEvent) return false

        if (contextCustomer != other.contextCustomer) return false

        return true
    }

    override fun hashCode(): Int {
        return contextCustomer.hashCode()
    }

    override fun toString(): String {
        return "LoginEmailSubmitEvent(contextCustomer=$contextCustomer)"
    }

    companion object
}
