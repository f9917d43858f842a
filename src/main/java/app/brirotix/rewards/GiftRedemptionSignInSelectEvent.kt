package app.brirotix.rewards

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Snowplow event for gift redemption sign-in select.
 * Schema: briroTixGiftRedemptionSignIn_select
 */
internal class GiftRedemptionSignInSelectEvent : SimpleEvent(
    RewardsEventSchema.schemaFor("briroTixGiftRedemptionSignIn_select"),
    Team.Visibility,
)
