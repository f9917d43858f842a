/*
 * Top of the mapping chain: converts each campaign value through CampaignMapper under the same map
 * key, and copies availableCampaigns unchanged.
 */
package displayads.mapping

import app.ads.DisplayAds
import com.renvalio.ordersapi.data.remote.model.displayads.DisplayAdsResponse

class DisplayAdsMapper(private val campaignMapper: CampaignMapper) {

    fun toDisplayAdsModel(input: DisplayAdsResponse): DisplayAds {
        return DisplayAds(
            campaigns = input.campaigns.mapValues { campaignMapper.toCampaignModel(it.value) },
            availableCampaigns = input.availableCampaigns
        )
    }

}
