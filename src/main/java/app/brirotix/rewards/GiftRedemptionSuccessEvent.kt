package app.brirotix.rewards

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Snowplow event for gift redemption success.
 * Schema: briroTixGiftRedemption_success
 */
internal class GiftRedemptionSuccessEvent : SimpleEvent(
    RewardsEventSchema.schemaFor("briroTixGiftRedemption_success"),
    Team.Visibility,
)
