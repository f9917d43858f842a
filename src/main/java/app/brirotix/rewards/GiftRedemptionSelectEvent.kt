package app.brirotix.rewards

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Snowplow event for gift redemption select.
 * Schema: briroTixGiftRedemption_select
 */
internal class GiftRedemptionSelectEvent : SimpleEvent(
    RewardsEventSchema.schemaFor("briroTixGiftRedemption_select"),
    Team.Visibility,
)
