/*
 * Wraps a single error context in a tracking event with a fixed schema and the Accounts team.
 * Equality and hashing depend only on that error context.
 */
package analytics.accounts.events

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class MfaErrorEvent(private val contextError: ContextErrorV1_0_0) :
    SimpleEvent(
        "iglu:jet.cust/mfa_error/jsonschema/1-0-0",
        Team.Accounts,
        listOf(contextError)
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaErrorEvent) return false

        if (contextError != other.contextError) return false

        return true
    }

    override fun hashCode(): Int {
        return contextError.hashCode()
    }

    /**
     * The label is spelled MFAErrorEvent in capitals, unlike the class name, so logs show that
     * spelling.
     */
    override fun toString(): String {
        return "MFAErrorEvent(contextError=$contextError)"
    }

    companion object
}
