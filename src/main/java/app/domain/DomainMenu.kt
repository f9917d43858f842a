/*
 * Gathers a restaurant's menu into one immutable value: identity, location, menu statuses,
 * schedules, cuisines, categories, display flags and links. It holds plain data with no logic, so
 * equality, hashing and copy come from the data class.
 */
package app.domain

import app.menu.EnergyDisplayMode
import app.basket5.IndoorPartner
import app.menu.RenreNex
import app.basket.events.CourierBannerEvent
import businesstype.BusinessType

/**
 * Delivery, collection and dine-in each have their own MenuStatus. serviceType holds one
 * FulfilmentMethod and supportedServiceTypes holds a list of them. parentToChildCategoryMap maps
 * each parent key to a list of child keys. Nullable fields such as logoUrl, tags, colophon and
 * indoorPartner may be absent.
 */
data class DomainMenu(
    val menuVersion: String,
    val timeZone: String,
    val restaurantName: String,
    val restaurantSeoName: String,
    val restaurantId: String,
    val restaurantPhoneNumber: String,
    val restaurantLocation: DomainLocation,
    val menuGroupId: String,
    val description: String,
    val deliveryMenuStatus: MenuStatus,
    val collectionMenuStatus: MenuStatus,
    val dineInMenuStatus: MenuStatus,
    val logoUrl: String?,
    val bannerUrl: String?,
    val schedules: Schedules,
    val cuisines: List<DomainCuisine>,
    val serviceType: FulfilmentMethod,
    val supportedServiceTypes: List<FulfilmentMethod>,
    val categories: List<Category>,
    val hideOfflineItems: Boolean,
    val tags: List<String>?,
    val isNew: Boolean,
    val itemsUrl: String,
    val itemDetailsUrl: String,
    val isOffline: Boolean,
    val isHalal: Boolean,
    val allergenUrl: String,
    val orderTime: String,
    val alcoholLicenseId: String,
    val energyUnits: EnergyDisplayMode,
    val storeFrontType: BusinessType,
    val hasManyCategoryImages: Boolean,
    val hasManyProductImages: Boolean,
    val menuLanguageInfo: MenuLanguageInfo?,
    val colophon: DomainColophon?,
    val isCertifiedPharmacy: Boolean,
    val pharmacyLicenses: List<RenreNex>?,
    val isDeliveredByJet: Boolean,
    val supportsItemLevelNotes: Boolean,
    val alternativeDeliveryStatus: CourierBannerEvent,
    val parentToChildCategoryMap: Map<String, List<String>>,
    val indoorPartner: IndoorPartner?,
    val shareableLink: String?,
    val cashbackEnabled: Boolean,
)
