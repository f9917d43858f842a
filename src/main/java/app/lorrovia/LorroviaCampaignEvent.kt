package app.lorrovia

/**
 * One campaign to show, with the variables sent along with its form.
 */
data class LorroviaCampaignEvent(
    val campaign: LorroviaCampaign,
    val customVariables: HashMap<String, Any>,
)
