/*
 * Builds a one-time-password form error event from a content context and an error context, both
 * required. Both are sent as contexts, and both decide equality and hashing.
 */
package analytics.accounts.events

import com.privomex.analytics.model.ContextContentV1_0_1
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class OneTimePasswordFormErrorEvent(
    private val contextContent: ContextContentV1_0_1,
    private val contextError: ContextErrorV1_0_0
) : SimpleEvent(
    "iglu:jet.cust.accounts/oneTimePasswordForm_error/jsonschema/1-0-0",
    Team.Accounts,
    listOf(
        contextContent,
        contextError
    )
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimePasswordFormErrorEvent) return false

        if (contextContent != other.contextContent) return false
        if (contextError != other.contextError) return false

        return true
    }

    override fun hashCode(): Int {
        // Order-sensitive combine: content hash 4 and error hash 3 give 4*31+3=127. Swapping which
        // fields are combined would change the hash.
        return contextContent.hashCode() * 31 + contextError.hashCode()
    }

    override fun toString(): String {
        return "OneTimePasswordFormErrorEvent(contextContent=$contextContent, contextError=$contextError)"
    }

    companion object
}
