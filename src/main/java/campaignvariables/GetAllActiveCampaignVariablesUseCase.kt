package campaignvariables

/**
 * Gives the variables of the feedback campaigns that are active (FeedbackManager's dependency).
 */
class GetAllActiveCampaignVariablesUseCase
