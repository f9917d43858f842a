/*
 * Builds a Campaign from a campaign response, copying bid id and rank and converting its banner
 * through BannerMapper, which itself delegates targets.
 */
package displayads.mapping

import app.ads.Campaign
import com.renvalio.ordersapi.data.remote.model.displayads.CampaignResponse

class CampaignMapper(private val bannerMapper: BannerMapper) {

    fun toCampaignModel(input: CampaignResponse): Campaign {
        return Campaign(
            resolvedBidId = input.resolvedBidId,
            rank = input.rank,
            banner = bannerMapper.toBannerModel(input.banner)
        )
    }

}
