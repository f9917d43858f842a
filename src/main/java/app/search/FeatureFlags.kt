/*
 * Holds one immutable snapshot of search feature switches, plus a passphrase value and a fees
 * configuration, so callers read every flag from a single value; data-class copy() gives altered
 * variants.
 */
package app.search

data class FeatureFlags(
    val showTestPartnersPassphrase: TestPartnersPassphrase,
    val partnerListAutoRefreshThreshold: Int,
    val disablePromotedPlacementData: Boolean,
    val unifiedTopRankEnabled: Boolean,
    val isSnowplowEnabled: Boolean,
    val isCarouselSponsoredTagEnabled: Boolean,
    val isPromoBannersFetchedFromSearchApiEnabled: Boolean,
    val brandedExperienceEnabled: Boolean,
    val isSmartSearchPromptFeatureEnabled: Boolean,
    val isDisplayLinesEnabled: Boolean,
    val applyRefineFiltersOnCarousels: Boolean,
    val isSerpInterruptersEnabled: Boolean,
    val isMenuScheduledHeaderImagesEnabled: Boolean,
    val understandingFeesFeature: UnderstandingFees,
)
