/*
 * Records a sponsored partner click on the default dispatcher in three steps: store the campaign
 * map, store the ids, then send the click. runCatching catches any exception from these steps and
 * drops the result, so callers never see a failure.
 */
package app.toprank.domain

import app.coroutine.DispatcherSet
import app.toprank.clicktracking.TopRankClickRepository
import app.toprank.state.CampaignPartnerMap
import app.toprank.state.PartnerCampaign
import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId
import kotlinx.coroutines.withContext

class TrackSponsoredPartnerClickUseCaseImpl(
    private val topRankClickRepository: TopRankClickRepository,
    private val campaignRepository: CampaignPartnerMap,
    private val campaignIdHolder: PartnerCampaign,
    private val dispatchers: DispatcherSet,
) : TrackSponsoredPartnerClickUseCase {
    override suspend fun invoke(
        partnerId: String,
        campaignId: String,
        isFromCarousel: Boolean,
        isFromTextSearch: Boolean,
        uniqueCampaigns: Map<CampaignSponsorId, PartnerId>,
    ) {
        withContext(dispatchers.defaultDispatcher()) {
            runCatching {
                // The whole map is replaced, and the basket use case later checks clicks against
                // it.
                campaignRepository.uniqueCampaigns = uniqueCampaigns

                // Unlike the basket path, the ids are stored here without any cookie check, and
                // before tracking.
                campaignIdHolder.setIds(PartnerId(partnerId), CampaignSponsorId(campaignId))

                topRankClickRepository.trackClick(
                    campaignId,
                    partnerId,
                    isFromCarousel,
                    isFromTextSearch,
                )
            }
        }
    }
}
