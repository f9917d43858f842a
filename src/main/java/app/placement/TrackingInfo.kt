/*
 * Holds tracking data: an optional vertical and campaign name, plus a list of filter ids.
 */
package app.placement

import functional.types.Option2 as Option

data class TrackingInfo(
    val vertical: Option<VerticalId>,
    val filters: List<FilterId>,
    val campaignName: Option<CampaignName>)
