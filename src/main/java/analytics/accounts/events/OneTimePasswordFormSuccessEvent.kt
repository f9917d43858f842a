/*
 * Wraps a single content context in a tracking event with a fixed schema and the Accounts team.
 * That context alone drives equality, hashing and the toString output.
 */
package analytics.accounts.events

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class OneTimePasswordFormSuccessEvent(
    private val contextContent: ContextContentV1_0_1
) : SimpleEvent(
    "iglu:jet.cust.accounts/oneTimePasswordForm_success/jsonschema/1-0-0",
    Team.Accounts,
    listOf(contextContent)
) {

    /**
     * Equality rests only on contextContent, in step with hashCode, so equal content contexts make
     * equal events.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimePasswordFormSuccessEvent) return false

        if (contextContent != other.contextContent) return false

        return true
    }

    override fun hashCode(): Int {
        return contextContent.hashCode()
    }

    override fun toString(): String {
        return "OneTimePasswordFormSuccessEvent(contextContent=$contextContent)"
    }

    companion object
}
