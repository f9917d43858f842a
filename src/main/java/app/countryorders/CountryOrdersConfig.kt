package app.countryorders

/**
 * What the orders screens do differently per country. The Lorrovia ids are the feedback campaigns
 * and forms a country has set up; null means none is configured (callers then skip the campaign).
 */
data class CountryOrdersConfig(
    val isRequirePostcodeValidation: Boolean = false,
    private val notificationCenterAvailable: Boolean = false,
    val lorroviaTrackingMapFormId: String? = null,
    val lorroviaOrderDetailsCampaignId: String? = null,
    val lorroviaGroceryCampaignId: String? = null,
    val lorroviaAssistantChatCampaignId: String? = null,
    val lorroviaOrderContainsSubstitute: String? = null,
) {
    fun isNotificationCenterAvailable(): Boolean = notificationCenterAvailable
}
