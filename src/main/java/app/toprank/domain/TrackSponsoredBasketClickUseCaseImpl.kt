/*
 * Tracks a basket click on the default dispatcher, but only for the last stored sponsored click.
 * That click must belong to the given partner, and the campaign map must still pair its campaign
 * with that partner. TrackSponsoredPartnerClickUseCaseImpl fills that map, so it must have run
 * first. After tracking, the ids are saved to PartnerCampaign only if all cookies are accepted.
 */
package app.toprank.domain

import app.coroutine.DispatcherSet
import app.cookies.usecase.GetCookiesPreferenceUseCase
import app.toprank.clicktracking.ClickTrackingDatastore
import app.toprank.clicktracking.TopRankClickRepository
import app.toprank.state.CampaignPartnerMap
import app.toprank.state.PartnerCampaign
import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId
import kotlinx.coroutines.withContext

class TrackSponsoredBasketClickUseCaseImpl(
    private val clickTrackingDatastore: ClickTrackingDatastore,
    private val trackClickRepository: TopRankClickRepository,
    private val campaignRepository: CampaignPartnerMap,
    private val campaignIdHolder: PartnerCampaign,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val dispatchers: DispatcherSet,
) : TrackSponsoredBasketClickUseCase {
    override suspend fun invoke(partnerId: String) =
        withContext(dispatchers.defaultDispatcher()) {
            // With no stored sponsored click, the call ends quietly without tracking.
            val lastSponsoredPartnerClick = clickTrackingDatastore.getLastSponsoredClick() ?: return@withContext
            // For example, a stored click for partner "A" in campaign "C1" is skipped when called
            // with "B". It is also skipped when called with "A" if the map does not pair C1 with
            // "A".
            if (lastSponsoredPartnerClick.partnerId.value != partnerId ||
                !isPartnerCampaign(partnerId = lastSponsoredPartnerClick.partnerId.value, campaignId = lastSponsoredPartnerClick.campaignId.value)
            ) return@withContext

            trackClickRepository.trackClick(
                lastSponsoredPartnerClick.campaignId.value,
                lastSponsoredPartnerClick.partnerId.value,
                lastSponsoredPartnerClick.isFromCarousel,
                lastSponsoredPartnerClick.isFromTextSearch,
            )
            // The click above is tracked whatever the consent, but storing the ids needs full
            // cookie consent.
            if (getCookiesPreferenceUseCase.areAllCookiesAccepted()) {
                campaignIdHolder.setIds(
                    partnerId = lastSponsoredPartnerClick.partnerId,
                    campaignId = lastSponsoredPartnerClick.campaignId,
                )
            }
        }

    private fun isPartnerCampaign(partnerId: String, campaignId: String): Boolean {
        val campaignSponsorsMap = campaignRepository.uniqueCampaigns
        // A campaign missing from the map gives null, which fails the comparison.
        return campaignSponsorsMap[CampaignSponsorId(campaignId)] == PartnerId(partnerId)
    }
}
