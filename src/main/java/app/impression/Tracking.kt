package app.impression

import app.placement.CampaignId
import app.placement.FromCarousel
import app.placement.FromTextSearch
import app.placement.PartnerId2
import app.search.Impression

/**
 * Bundles all logging callbacks so callers pass one value. Only logSponsoredPartner is suspend and
 * must be called from a coroutine. impressionStore holds the impressions already sent under this
 * tracking; clearing it lets them be sent again.
 */
data class Tracking(
    val logMetric: (MetricDetails) -> Unit,
    val logError: (ErrorDetails) -> Unit,
    val logUserInteraction: (UserInteractionDetails) -> Unit,
    val logPromotedPlacement: (PromotedPlacementDetails) -> Unit,
    val logSponsoredPartner: suspend (PartnerId2, CampaignId, FromCarousel, FromTextSearch, Map<CampaignId, PartnerId2>) -> Unit,
    val logScreenView: (ScreenViewEvent2) -> Unit,
    val logScreenViewToBraze: () -> Unit,
    val startPerformanceTimer: (PerformanceTimerEvent) -> Unit,
    val stopPerformanceTimer: (PerformanceTimerEvent) -> Unit,
    val impressionStore: MutableSet<Impression> = HashSet(),
)
