/*
 * Records one partner impression at a position; the auction and campaign ids are nullable and may
 * be missing.
 */
package app.impression

import app.placement.AuctionId
import app.placement.CampaignId
import app.placement.PartnerId2 as PartnerId
import app.placement.Position

data class BranoTixPartnerImpression(
    val restaurantId: PartnerId,
    val auctionId: AuctionId?,
    val campaignId: CampaignId?,
    val position: Position
)
