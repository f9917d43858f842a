package analytics.accounts.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The complete account form shown.
 */
class ScreenViewEvent : SimpleEvent(
    "iglu:jet.cust.accounts/completeAccountForm_view/jsonschema/1-0-0",
    Team.Accounts,
) {
    companion object
}
