/*
 * Holds one partner id and campaign id pair, set together and cleared together; only the campaign
 * id can be read back.
 */
package app.toprank.state

import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId

class PartnerCampaign {
    private var campaignId: CampaignSponsorId? = null
    private var partnerId: PartnerId? = null

    fun clear() {
        campaignId = null
        partnerId = null
    }

    fun getCampaignId(): CampaignSponsorId? = campaignId
    /**
     * Overwrites any earlier pair.
     */
    fun setIds(partnerId: PartnerId, campaignId: CampaignSponsorId) {
        this.partnerId = partnerId
        this.campaignId = campaignId
    }
}
