/*
 * Builds a one-time-password form submit event from a customer context and a content context. Both
 * are sent as contexts, and both decide equality and hashing.
 */
package analytics.accounts.events

import com.privomex.analytics.model.ContextContentV1_0_1
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class OneTimePasswordFormSubmitEvent(
    private val contextCustomer: ContextCustomerV1_0_1,
    private val contextContent: ContextContentV1_0_1
) : SimpleEvent(
    "iglu:jet.cust.accounts/oneTimePasswordForm_submit/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(
        contextCustomer,
        contextContent
    )
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimePasswordFormSubmitEvent) return false

        if (contextCustomer != other.contextCustomer) return false
        if (contextContent != other.contextContent) return false

        return true
    }

    override fun hashCode(): Int {
        // Customer hash 2 and content hash 10 give 2*31+10=72. This combine matches the field
        // order that equals checks.
        return contextCustomer.hashCode() * 31 + contextContent.hashCode()
    }

    override fun toString(): String {
        return "OneTimePasswordFormSubmitEvent(contextCustomer=$contextCustomer, contextContent=" +
            "$contextContent)"
    }

    companion object
}
