package app.toprank.domain

import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId

/**
 * Suspending contract for tracking a click on a sponsored partner, carrying the campaign id,
 * source flags and the current campaign-to-partner map.
 */
interface TrackSponsoredPartnerClickUseCase {
    suspend operator fun invoke(
        partnerId: String,
        campaignId: String,
        isFromCarousel: Boolean,
        isFromTextSearch: Boolean,
        uniqueCampaigns: Map<CampaignSponsorId, PartnerId>,
    )
}
