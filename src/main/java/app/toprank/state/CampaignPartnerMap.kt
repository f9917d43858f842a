/*
 * Holds a replaceable map from campaign sponsor id to partner id, empty at first.
 */
package app.toprank.state

import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId

class CampaignPartnerMap {
    var uniqueCampaigns: Map<CampaignSponsorId, PartnerId> = emptyMap()
}
