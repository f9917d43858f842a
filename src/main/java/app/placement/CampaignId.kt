package app.placement

data class CampaignId(val value: String)
