/*
 * Declares a tracking event with a fixed Iglu schema and the Accounts team, and passes no context
 * entities.
 */
package analytics.accounts.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class LoginFacebookSelectEvent :
    SimpleEvent(
        schema = "iglu:jet.cust/loginFacebook_select/jsonschema/1-0-0",
        team = Team.Accounts
    ) {
    companion object
}
