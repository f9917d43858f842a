/*
 * Holds, as one immutable value, everything a menu screen is given about a restaurant: identity
 * and contact text, images, cuisines, categories with their items, location, service status,
 * offers, layout switches and a nested set of feature flags. Both types only carry data and
 * compute or check nothing, so any agreement between fields is left to the code that builds the
 * value.
 */
package app.basket.display

import app.basket.events.CourierBannerEvent
import app.domain.OrderFlow
import app.loyalty.state.LoyaltyCard
import app.basket5.IndoorPartner
import businesstype.BusinessType

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * lists, the items map and the nested flags, so two menus are equal only when all fields match,
 * and copy(...) is how a single field is changed. Eight fields are nullable and may be absent
 * (logoUrl, bannerUrl, override, displayColophon, indoorPartner, shareableLink, loyaltyUiModel,
 * fulfillmentTime); all others must be supplied. Looking up a key missing from items returns null
 * rather than an empty list.
 */
data class DisplayMenu(
  val restaurantName: String,
  val restaurantSeoName: String,
  val restaurantId: String,
  val restaurantPhoneNumber: String,
  val description: String,
  val logoUrl: String?,
  val bannerUrl: String?,
  val cuisines: List<String>,
  val firstCuisineSeoName: String,
  val isNew: Boolean,
  val categories: List<DisplayCategory>,
  val items: Map<String, List<MenuItem2>>,
  val location: DisplayLocation,
  val serviceInfo: DisplayServiceInfo,
  val allergenUrl: String,
  val alcoholLicenseId: String,
  val isHalal: Boolean,
  val isOffline: Boolean,
  val override: DisplayMenuOverride?,
  val offers: DisplayOffers,
  val isCategoryGrid: Boolean,
  val showcaseCarousels: List<DisplayCarousel>,
  val displayPlaceHolders: Boolean,
  val caloriesAndServings: CaloriesAndServings,
  val storeFrontType: BusinessType,
  val isProductGrid: Boolean,
  val isGroupOrderCreated: Boolean,
  val displayColophon: DisplayColophon?,
  val isCertifiedPharmacy: Boolean,
  val displayPharmacyCards: List<DisplayImage>,
  val serviceTypeStatus: ServiceTypeStatus,
  val isDeliveredByJet: Boolean,
  val domainOrderFlow: OrderFlow,
  val alternativeDeliveryStatus: CourierBannerEvent,
  val displayCategories: List<DisplayCategory>,
  val isValviVanDisabled: Boolean,
  val indoorPartner: IndoorPartner?,
  val shareableLink: String?,
  val loyaltyUiModel: LoyaltyCard?,
  val fulfillmentTime: String?,
  val featureFlags: DisplayMenuFeatureFlags
) {

  /**
   * Each flag is a required Boolean with no default, so adding one means updating every
   * constructor call. Because it is a constructor property of DisplayMenu, a change to any flag
   * also makes the enclosing menus unequal.
   */
  data class DisplayMenuFeatureFlags(
    val menuHeaderNewTagFeatureIsEnabled: Boolean,
    val menuDsaFeeTransparencyInHeaderFeatureIsEnabled: Boolean,
    val menuDisplayDepositFeatureIsEnabled: Boolean,
    val deliveryFeeLegalFeatureIsEnabled: Boolean,
    val hideCuisinesInHeaderFlagIsEnabled: Boolean,
    val isDynamicServiceFeeFeatureEnabled: Boolean,
    val isStaticTextVariableServiceFeeAvailable: Boolean,
    val isServiceFeeLegalFeatureEnabled: Boolean,
    val isMenuMoreActionsFeature: Boolean,
    val isMenuHeaderAboutUsFeatureEnabled: Boolean,
    val menuBusyBannerTextFeatureIsEnabled: Boolean,
    val valviVanFeatureIsEnabled: Boolean,
    val isDroneDeliveryEnabled: Boolean,
    val isCourierDeliveryEnabled: Boolean,
    val isStadiumMapsFeatureEnabled: Boolean,
    val isLeadTimeInfoFeatureEnabled: Boolean,
    val isMenuHeaderComposeVersionFeatureEnabled: Boolean,
    val isMenuItemProductComposeVersionFeatureEnabled: Boolean,
    val isCashbackFeatureEnabled: Boolean,
    val isMenuScheduledHeaderImagesFeatureEnabled: Boolean,
    val isImagesDynamicAspectRatioFeatureEnabled: Boolean,
    val isMenuSearchProminenceEnabled: Boolean,
    val isSelectFulfillmentTimeEnabledFeatureEnabled: Boolean,
    val isMenuHeaderOfferBannerFeatureEnabled: Boolean,
    val isMenuUpfrontFeeDisclosureEnabled: Boolean
  )
}
