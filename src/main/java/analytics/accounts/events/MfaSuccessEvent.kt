package analytics.accounts.events

import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Wraps a single customer context in a tracking event with a fixed schema and the Accounts team.
 * Equality and hashing depend only on that customer context.
 */
class MfaSuccessEvent(private val contextCustomer: ContextCustomerV1_0_1) :
    SimpleEvent(
        "iglu:jet.cust/mfa_success/jsonschema/1-0-0",
        Team.Accounts,
        listOf(contextCustomer)
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaSuccessEvent) return false

        if (contextCustomer != other.contextCustomer) return false

        return true
    }

    override fun hashCode(): Int {
        return contextCustomer.hashCode()
    }

    /**
     * The label is spelled MFASuccessEvent in capitals, unlike the class name, so logs and test
     * failures show that spelling.
     */
    override fun toString(): String {
        return "MFASuccessEvent(contextCustomer=$contextCustomer)"
    }

    companion object
}
