package app.placement

/** Name of the campaign a promo banner action is tracked under. */
data class CampaignName(val value: String)
