/*
 * Carries the screen's toggles and settings as one value. Most fields are on/off flags, plus an
 * arrow style for the carousel see-all, an auto-refresh threshold, and help-center and
 * fees-section strings.
 */
package restaurantlist.ui

/**
 * As a data class, instances with equal fields compare equal, and copy can change single flags
 * while keeping the rest.
 */
data class SearchScreenPartnersUiModel(
    val tabletMode: Boolean,
    val searchResultsInfoDialogFeatureEnabled: Boolean,
    val shouldNavigateInitiallyToRefineScreen: Boolean,
    val usePlaceholderImagePainter: Boolean,
    val carouselSponsoredTagFeatureEnabled: Boolean,
    val unifiedTopRankEnabled: Boolean,
    val useExclusiveDepositLabel: Boolean,
    val preOrderOpeningTimeCopyChangeFeatureEnabled: Boolean,
    val briroTixExclusivePartnerOffersCarouselFeatureEnabled: Boolean,
    val isLocationDisplayLinesEnabled: Boolean,
    val carouselSeeAllStyle: ArrowStyle,
    val isMultiCardTitleFontScalingFeatureEnabled: Boolean,
    val partnerListAutoRefreshFeatureEnabled: Boolean,
    val partnerListAutoRefreshThreshold: Int,
    val shouldSelectedScheduledDateViewBeVisible: Boolean,
    val cashbackEnabled: Boolean,
    val isStickySearchBarEnabled: Boolean,
    val isHideAddressBarEnabled: Boolean,
    val isDishPriceHidden: Boolean,
    val isTallAndWideBannerEnabled: Boolean,
    val understandingFeesInfoSectionTitle: String,
    val helpCenterEntryType: String,
    val helpCenterEntryId: String,
    val isNavigateToPartnerFromAutocompleteSearchEnabled: Boolean
)
