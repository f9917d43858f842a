package app.lorrovia

/**
 * The in-app feedback campaigns of the orders screens; the campaign ids come from the country's
 * orders config.
 */
enum class LorroviaCampaign {
    OrderDetailsCampaign,
    GroceryCampaign,
    AssistantChatCampaign,
    OrderContainsSubstituteCampaign,
}
