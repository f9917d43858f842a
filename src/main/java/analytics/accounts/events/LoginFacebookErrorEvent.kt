/*
 * Builds a Facebook-login error event that carries an error context and, when one is given, an API
 * context. Equality, hashing and toString all use both fields, so a missing API context counts as
 * a distinct value.
 */
package analytics.accounts.events

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class LoginFacebookErrorEvent(
    private val contextApi: ContextApiV1_0_0?,
    private val contextError: ContextErrorV1_0_0
) : SimpleEvent(
    "iglu:jet.cust/loginFacebook_error/jsonschema/1-0-0",
    Team.Accounts,
    listOfNotNull(
        contextApi,
        contextError
    )
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginFacebookErrorEvent) return false

        if (contextApi != other.contextApi) return false
        if (contextError != other.contextError) return false

        return true
    }

    override fun hashCode(): Int {
        // A null contextApi hashes as 0, leaving just contextError's hash; otherwise, for example,
        // hashes 5 and 7 give 5*31+7=162.
        return (contextApi?.hashCode() ?: 0) * 31 + contextError.hashCode()
    }

    override fun toString(): String {
        return "LoginFacebookErrorEvent(contextApi=$contextApi, contextError=$contextError)"
    }

    companion object
}
