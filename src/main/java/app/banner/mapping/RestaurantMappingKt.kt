/*
 * Converts restaurant-search API models into the internal Restaurant2 placement model.
 * mapRestaurants is the entry point: it maps each ApiRestaurant by calling the smaller helpers
 * here. Those helpers resolve availability and open status against the delivery toggle, decide
 * promotion from text-search or promoted-placement data, join tags with metadata, look up offers
 * and fees, parse opening times against the fetch timestamp and zone, and build text-search
 * products with a formatted nutrition string. All functions are stateless, and the call order
 * matters only as the data flows from the entry point. Nullable upstream values become Option
 * values through toOption.
 */
package app.banner.mapping

import com.privomex.serp.api.api.model.restaurantsearch.ApiAvailability
import com.privomex.serp.api.api.model.restaurantsearch.ApiBenefit
import com.privomex.serp.api.api.model.restaurantsearch.ApiCuisine
import com.privomex.serp.api.api.model.restaurantsearch.ApiDeliveryArea
import com.privomex.serp.api.api.model.restaurantsearch.ApiDeliveryCollectionEtaMinutes
import com.privomex.serp.api.api.model.restaurantsearch.ApiDeliveryFees
import com.privomex.serp.api.api.model.restaurantsearch.ApiEtaMinutes
import com.privomex.serp.api.api.model.restaurantsearch.ApiMetadata
import com.privomex.serp.api.api.model.restaurantsearch.ApiOffers
import com.privomex.serp.api.api.model.restaurantsearch.ApiPartnerHeaderInfo
import com.privomex.serp.api.api.model.restaurantsearch.ApiPromotedPlacement
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurant
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantAddress
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantBrandName
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantDriveDistanceMeters
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantId
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantRating
import com.privomex.serp.api.api.model.restaurantsearch.ApiStatus
import com.privomex.serp.api.api.model.restaurantsearch.ApiTagKey
import com.privomex.serp.api.api.model.textsearch.ApiEnergyContent
import com.privomex.serp.api.api.model.textsearch.ApiNumberOfServings
import com.privomex.serp.api.api.model.textsearch.ApiProductImageUrl
import com.privomex.serp.api.api.model.textsearch.ApiProductPriceDetails
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchRestaurant
import com.privomex.serp.api.api.model.textsearch.EnergyUnit
import fp.map
import fp.none
import fp.some
import fp.toOption
import functional.types.Option2 as Option
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.toLocalDateTime
import app.model2.FetchTimeZone
import app.model2.FetchTimestamp
import app.placement.AddressLine
import app.placement.BannerContent
import app.placement.BasePrice
import app.placement.Benefit
import app.placement.BrandName
import app.placement.City
import app.placement.CollectionOpeningTime
import app.placement.Cuisine2
import app.placement.CuisineName
import app.placement.Deal2
import app.placement.DeliveryArea
import app.placement.DeliveryCollectionEta
import app.placement.DeliveryFee
import app.placement.DeliveryFeeBand
import app.placement.DeliveryOpeningTime
import app.placement.DepositAmount
import app.placement.DriveDistance
import app.placement.EnergyContent2
import app.placement.EnergyMax
import app.placement.EnergyMin
import app.placement.EtaMinutes
import app.placement.ItemName
import app.placement.Latitude
import app.placement.LogoUrl
import app.placement.Longitude
import app.placement.MaxServings
import app.placement.MinServings
import app.placement.PostalCode
import app.placement.PrimaryCuisine
import app.placement.ProductId
import app.placement.ProductImageUrl
import app.placement.ProductPriceDetails
import app.placement.Restaurant2
import app.placement.RestaurantAddress
import app.placement.PartnerId2 as RestaurantId
import app.placement.RestaurantName
import app.placement.RestaurantOpeningDateTimeLocal
import app.placement.RestaurantRating
import app.placement.Servings2
import app.placement.ServingsDescription
import app.placement.TagDetails
import app.placement.TagName
import app.placement.TagPriority
import app.placement.Text
import app.placement.TextSearchProduct
import app.placement.UniqueName
import app.placement.Weekday

/**
 * Decides the SPONSORED badge input. A non-empty text-search list takes precedence over the
 * promoted-placement map, so a restaurant absent from a non-empty text-search list counts as not
 * promoted even if the placement map marks it promoted.
 */
fun isPromoted(
    restaurantId: String,
    apiPromotedPlacement: ApiPromotedPlacement,
    apiTextSearchRestaurants: List<ApiTextSearchRestaurant>,
    unifiedTopRankEnabled: Boolean
): Boolean {
    // Example: the text-search list holds other restaurants but not this id, so firstOrNull gives
    // null, null == true is false, and the placement map is never consulted.
    val isPromoted = if (apiTextSearchRestaurants.isNotEmpty()) {
        apiTextSearchRestaurants.firstOrNull {
            it.restaurantId == ApiRestaurantId(restaurantId)
        }?.isPromoted == true
    } else {
        apiPromotedPlacement.restaurants[ApiRestaurantId(restaurantId)]?.promoted == true
    }
    // When unifiedTopRankEnabled is true, the result is false whatever the upstream data says.
    return !unifiedTopRankEnabled && isPromoted
}

/**
 * Builds exactly one Restaurant2 per ApiRestaurant, in input order, without filtering or sorting.
 * The remaining parameters are shared lookups and request flags applied to every restaurant.
 */
fun mapRestaurants(
    apiMetadata: ApiMetadata,
    apiRestaurants: List<ApiRestaurant>,
    apiDeliveryFees: ApiDeliveryFees,
    apiTextSearchRestaurants: List<ApiTextSearchRestaurant>,
    apiPromotedPlacement: ApiPromotedPlacement,
    partnersWithDroneDelivery: Set<UniqueName>,
    currentTime: FetchTimestamp,
    currentTimeZone: FetchTimeZone,
    isDeliveryToggleSelected: Boolean,
    unifiedTopRankEnabled: Boolean,
    apiOffers: ApiOffers,
    isMenuScheduledHeaderImagesEnabled: Boolean
): List<Restaurant2> {
    return apiRestaurants.map {
        // A missing next-opening value is replaced by an empty string, which makes
        // parseOpeningTime return none. Inside each opening-time map lambda, it refers to the
        // parsed opening time rather than the restaurant. The same ETA mapper serves both delivery
        // and collection.
        Restaurant2(
            restaurantId = RestaurantId(it.id.value),
            name = RestaurantName(it.name.value),
            uniqueName = UniqueName(it.uniqueName.value),
            brandName = it.brandName.toOption().map { apiRestaurantBrandName ->
                BrandName(apiRestaurantBrandName.value)
            },
            availability = mapAvailability(it.availability),
            status = resolveAvailability(it.availability, isDeliveryToggleSelected),
            serviceType = resolveServiceType(
                it.availability.delivery.isOpen,
                it.availability.collection.isOpen,
                it.availability.delivery.isPreorder,
                it.availability.collection.isPreorder,
                isDeliveryToggleSelected
            ),
            defaultDisplayRank = it.defaultDisplayRank,
            cuisines = mapCuisines(it.cuisines),
            labels = collectBadges(
                it.isNew,
                it.isPremier,
                isPromoted(
                    restaurantId = it.id.value,
                    apiPromotedPlacement = apiPromotedPlacement,
                    apiTextSearchRestaurants = apiTextSearchRestaurants,
                    unifiedTopRankEnabled = unifiedTopRankEnabled
                ),
                it.uniqueName.value,
                (isDeliveryToggleSelected),
                partnersWithDroneDelivery,
            ),
            tags = mapTags(it, apiMetadata),
            logoUrl = LogoUrl(it.logoUrl.value),
            banner = if (isMenuScheduledHeaderImagesEnabled) { mapPartnerHeader(it.partnerHeaderInfo) } else { mapBannerImage(it.bannerUrl?.value) },
            deals = mapOffers(it.id.value, apiOffers),
            rating = mapRating(it.rating),
            deliveryOpeningTimeLocal = parseOpeningTime(
                it.availability.delivery.next?.value ?: "",
                currentTime,
                currentTimeZone
            ).map { mapDeliveryOpeningTime(it) },
            collectionOpeningTimeLocal = parseOpeningTime(
                it.availability.collection.next?.value ?: "",
                currentTime,
                currentTimeZone
            ).map { mapCollectionOpeningTime(it) },
            driveDistanceMeters = mapDriveDistance(it.driveDistanceMeters),
            deliveryFee = mapDeliveryFees(it, apiDeliveryFees),
            address = mapAddress(it.address),
            deliveryArea = mapDeliveryArea(apiMetadata.deliveryArea),
            deliveryType = resolveBrandType(
                isOpenNowForDelivery = it.availability.delivery.isOpen,
                tags = it.tags
            ),
            deliveryEtaMinutes = mapCollectionEta(it.availability.delivery.eta),
            collectionEtaMinutes = mapCollectionEta(it.availability.collection.eta),
            textSearchProducts = mapProducts(it, apiTextSearchRestaurants),
            benefits = mapBenefits(it.activeBenefits)
        )
    }
}

/**
 * Finds offers by scanning entries and comparing id strings, not by keyed lookup, and takes the
 * first match. No matching entry or null featuredOffers yields an empty list, and a null exclusive
 * flag maps to false.
 */
fun mapOffers(restaurantId: String, apiOffers: ApiOffers): List<Deal2> =
    apiOffers.restaurants.entries.firstOrNull { (apiRestaurantId, _) ->
        apiRestaurantId.value == restaurantId
    }?.value?.featuredOffers?.map { apiRestaurantFeaturedOffer ->
        Deal2(
            description = Text(apiRestaurantFeaturedOffer.description.value),
            offerType = apiRestaurantFeaturedOffer.offerType,
            exclusive = apiRestaurantFeaturedOffer.exclusive == true
        )
    } ?: emptyList()

private fun mapDeliveryOpeningTime(deliveryOpeningTimeLocal: RestaurantOpeningDateTimeLocal) =
    DeliveryOpeningTime(deliveryOpeningTimeLocal)

private fun mapCollectionOpeningTime(collectionOpeningTimeLocal: RestaurantOpeningDateTimeLocal) =
    CollectionOpeningTime(collectionOpeningTimeLocal)

/**
 * A null banner URL gives none; otherwise a basic banner without alt text.
 */
private fun mapBannerImage(apiRestaurantBannerUrl: String?): Option<BannerContent> {
    return apiRestaurantBannerUrl.toOption().map {
        BannerContent.BasicBanner(url = it)
    }
}

/**
 * Only the first header image is used, so an empty image list gives none. Alt text stays optional.
 */
private fun mapPartnerHeader(apiPartnerHeaderInfo: ApiPartnerHeaderInfo): Option<BannerContent> {
    return apiPartnerHeaderInfo.headerImages.firstOrNull().toOption().map {
        BannerContent.BannerWithAccessibility(
            url = it.urlTemplate.value,
            altText = it.altText?.value.toOption()
        )
    }
}

private fun mapDriveDistance(apiRestaurantDriveDistanceMeters: ApiRestaurantDriveDistanceMeters?): Option<DriveDistance> =
    apiRestaurantDriveDistanceMeters.toOption().map { DriveDistance(it.value) }

/**
 * Returns none only for an empty input string. Otherwise currentTimeZone must be a valid zone id
 * and currentTime a parseable ISO instant, because kotlinx-datetime parse failures are thrown, not
 * turned into none.
 */
fun parseOpeningTime(
    restaurantOpeningDateTime: String,
    currentTime: FetchTimestamp,
    currentTimeZone: FetchTimeZone
): Option<RestaurantOpeningDateTimeLocal> {
    return if (restaurantOpeningDateTime.isNotEmpty()) {

        val zoneId = TimeZone.of(currentTimeZone.value)
        val currentLocalDateTime: LocalDateTime =
            Instant.parse(currentTime.value).toLocalDateTime(zoneId)

        // A value ending in 'Z' is read as a UTC instant and shifted into the fetch zone. Any
        // other value is parsed as a local date-time and used unchanged. Example: 18:30Z with a
        // zone one hour ahead becomes 19:30 local. The emptiness check above keeps isLocalDateTime
        // from calling last() on an empty string.
        val restaurantLocalDateTime: LocalDateTime =
            if (restaurantOpeningDateTime.isLocalDateTime()) {
                LocalDateTime.parse(restaurantOpeningDateTime)
            } else {
                Instant.parse(restaurantOpeningDateTime).toLocalDateTime(zoneId)
            }

        // month.ordinal + 1 gives 1 to 12. daysUntilOpen counts calendar-date boundaries, not
        // 24-hour spans. Example: now 23:50 and opening at 00:10 the next day gives 1, while
        // opening at 22:00 the same day gives 0.
        some(
            RestaurantOpeningDateTimeLocal(
                timeLocal = restaurantLocalDateTime.formatLocalTime(),
                dayOfWeek = Weekday.fromIsoDayNumber(restaurantLocalDateTime.dayOfWeek.isoDayNumber),
                dayOfMonth = restaurantLocalDateTime.dayOfMonth,
                month = restaurantLocalDateTime.month.ordinal + 1,
                daysUntilOpen = currentLocalDateTime.compareLocalDateTimes(restaurantLocalDateTime)
            )
        )
    } else {
        none()
    }
}

/**
 * Produces zero-padded HH:mm and drops seconds; hour 9 and minute 5 give "09:05".
 */
private fun LocalDateTime.formatLocalTime(): String {
    return "${this.hour.formatHourMinute()}:${this.minute.formatHourMinute()}"
}

/**
 * Pads values 0 to 9 with a leading zero, so 7 becomes "07" and 12 stays "12".
 */
private fun Int.formatHourMinute(): String {
    return if (this < 10) {
        "0$this"
    } else {
        "$this"
    }
}

// Number of days from this date to the restaurant's date
private fun LocalDateTime.compareLocalDateTimes(restaurantLocalDateTime: LocalDateTime) =
    date.daysUntil(restaurantLocalDateTime.date)

// Values without a trailing 'Z' are local date-times, others are UTC instants
private fun String.isLocalDateTime() = this.last() != 'Z'

/**
 *  Map from upstream availability values into internal availability value
 */
fun mapAvailability(availability: ApiAvailability): Restaurant2.ServiceAvailability {
    // Branches are tried in a fixed order: delivery open, then delivery preorder, then delivery
    // offline, each paired with collection open, preorder, then offline. A status flagged both
    // open and preorder therefore counts as open. Because isOffline() is true whenever a status is
    // neither open nor preorder, the final else is reached only when both services are neither
    // open nor preorder.
    return if (availability.delivery.isOpen && availability.collection.isOpen) {
        Restaurant2.ServiceAvailability.OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION
    } else if (availability.delivery.isOpen && availability.collection.isPreorder) {
        Restaurant2.ServiceAvailability.OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION
    } else if (availability.delivery.isOpen && availability.collection.isOffline()) {
        Restaurant2.ServiceAvailability.OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
    } else if (availability.delivery.isPreorder && availability.collection.isOpen) {
        Restaurant2.ServiceAvailability.PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION
    } else if (availability.delivery.isPreorder && availability.collection.isPreorder) {
        Restaurant2.ServiceAvailability.PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION
    } else if (availability.delivery.isPreorder && availability.collection.isOffline()) {
        Restaurant2.ServiceAvailability.PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
    } else if (availability.delivery.isOffline() && availability.collection.isOpen) {
        Restaurant2.ServiceAvailability.OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION
    } else if (availability.delivery.isOffline() && availability.collection.isPreorder) {
        Restaurant2.ServiceAvailability.OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION
    } else {
        Restaurant2.ServiceAvailability.OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
    }
}

/**
 * Treats a status as offline if its offline flag is set or if none of the three flags is set.
 * Example: open=false, preorder=false, offline=false gives true.
 */
private fun ApiStatus.isOffline(): Boolean {
    return this.isOffline || !this.isOpen && !this.isPreorder && !this.isOffline
}

/**
 * Fees are looked up by restaurant id. A missing entry gives none; otherwise the minimum order
 * value is kept and the bands are mapped in their original order.
 */
private fun mapDeliveryFees(apiRestaurant: ApiRestaurant, apiDeliveryFees: ApiDeliveryFees): Option<DeliveryFee> {
    val apiDeliveryFee = apiDeliveryFees.fees[apiRestaurant.id]
    return if (apiDeliveryFee != null) {
        some(DeliveryFee(apiDeliveryFee.minimumOrderValue, apiDeliveryFee.bands.map {
            DeliveryFeeBand(it.threshold, it.amount)
        }))
    } else {
        none()
    }
}

/**
 * For each restaurant tag, in order, the first metadata entry with the same key is used. Tags with
 * no metadata entry are dropped, and a repeated restaurant tag produces a repeated TagDetails. The
 * metadata list is scanned in full for every tag.
 */
private fun mapTags(apiRestaurant: ApiRestaurant, apiMetadata: ApiMetadata): List<TagDetails> {
    return apiRestaurant.tags.mapNotNull { tag ->
        apiMetadata.tagDetails.filter { it.key == tag }.map {
            TagDetails(TagName(it.name), TagPriority(it.priority))
        }.firstOrNull()
    }
}

/**
 * Latitude and longitude are both driven by the same coordinates field, so they are either both
 * present or both none.
 */
private fun mapAddress(apiAddress: ApiRestaurantAddress): RestaurantAddress {
    return RestaurantAddress(
        city = City(apiAddress.city.value),
        firstLine = AddressLine(apiAddress.firstLine.value),
        postalCode = PostalCode(apiAddress.postalCode.value),
        latitude = if (apiAddress.coordinates != null) {
            some(Latitude(apiAddress.coordinates.latitude.value))
        } else {
            none()
        },
        longitude = if (apiAddress.coordinates != null) {
            some(Longitude(apiAddress.coordinates.longitude.value))
        } else {
            none()
        }
    )
}

/**
 * A provider is only set when delivery is open right now, so a preorder-only restaurant gets NONE.
 * With delivery open, the "branded-delivery" tag selects COMPANY and its absence selects
 * RESTAURANT.
 */
fun resolveBrandType(
    isOpenNowForDelivery: Boolean,
    tags: List<ApiTagKey>
): Restaurant2.DeliveryProvider =
    if (isOpenNowForDelivery) {
        val isBranded = tags.any { it == ApiTagKey("branded-delivery") }
        if (isBranded) Restaurant2.DeliveryProvider.COMPANY else Restaurant2.DeliveryProvider.RESTAURANT
    } else Restaurant2.DeliveryProvider.NONE

/**
 * With the toggle on, the delivery state is not checked: collection open or preorderable gives
 * DELIVERY_AND_COLLECTION, otherwise DELIVERY_ONLY, even if delivery is offline. With the toggle
 * off, delivery open or preorderable gives DELIVERY_AND_COLLECTION, otherwise COLLECTION_ONLY.
 */
fun resolveServiceType(
    isOpenNowForDelivery: Boolean, isOpenNowForCollection: Boolean,
    canPreOrderForDelivery: Boolean, canPreOrderForCollection: Boolean,
    isDeliveryToggleSelected: Boolean
): Restaurant2.ServiceType2 {
    return if (isDeliveryToggleSelected && (isOpenNowForCollection || canPreOrderForCollection)) {
        Restaurant2.ServiceType2.DELIVERY_AND_COLLECTION
    } else if (isDeliveryToggleSelected) {
        Restaurant2.ServiceType2.DELIVERY_ONLY
    } else if (!isDeliveryToggleSelected && (isOpenNowForDelivery || canPreOrderForDelivery)) {
        Restaurant2.ServiceType2.DELIVERY_AND_COLLECTION
    } else {
        Restaurant2.ServiceType2.COLLECTION_ONLY
    }
}

/**
 * Looks only at the service chosen by the toggle: delivery when selected, collection otherwise.
 * Open wins over preorder, and anything else is OFFLINE.
 */
fun resolveAvailability(
    availability: ApiAvailability,
    isDeliveryToggleSelected: Boolean
): Restaurant2.OpenStatus {
    return if (isDeliveryToggleSelected && availability.delivery.isOpen) {
        Restaurant2.OpenStatus.OPEN
    } else if (isDeliveryToggleSelected && availability.delivery.isPreorder) {
        Restaurant2.OpenStatus.PREORDER
    } else if (isDeliveryToggleSelected) {
        Restaurant2.OpenStatus.OFFLINE
    } else if (!isDeliveryToggleSelected && availability.collection.isOpen) {
        Restaurant2.OpenStatus.OPEN
    } else if (!isDeliveryToggleSelected && availability.collection.isPreorder) {
        Restaurant2.OpenStatus.PREORDER
    } else {
        Restaurant2.OpenStatus.OFFLINE
    }
}

/**
 * Each flag contributes zero or one label. The drone label needs both the delivery toggle and the
 * partner's unique name in partnersWithDroneDelivery. Combining with + starting from a Set
 * collapses duplicates and keeps insertion order, so the labels come out as NEW, PREMIER,
 * SPONSORED, DRONE_DELIVERY when all apply.
 */
fun collectBadges(
    isNew: Boolean,
    isPremier: Boolean,
    isSponsored: Boolean,
    partnerUniqueName: String,
    isDeliveryToggleSelected: Boolean,
    partnersWithDroneDelivery: Set<UniqueName>
): Set<Restaurant2.RestaurantLabel> {
    val badgeNew = when (isNew) {
        true -> setOf(Restaurant2.RestaurantLabel.NEW)
        false -> emptySet()
    }
    val badgePremier = when (isPremier) {
        true -> setOf(Restaurant2.RestaurantLabel.PREMIER)
        false -> emptySet()
    }
    val badgeSponsored = when (isSponsored) {
        true -> listOf(Restaurant2.RestaurantLabel.SPONSORED)
        false -> emptySet()
    }
    val badgeDroneDelivery =
        if (isDeliveryToggleSelected && partnersWithDroneDelivery.contains(UniqueName(partnerUniqueName))) {
            setOf(Restaurant2.RestaurantLabel.DRONE_DELIVERY)
        } else {
            emptySet()
        }

    return badgeNew + badgePremier + badgeSponsored + badgeDroneDelivery
}

private fun mapCuisines(apiCuisines: List<ApiCuisine>): List<Cuisine2> {
    return apiCuisines.map {
        Cuisine2(
            name = CuisineName(it.name),
            uniqueName = PrimaryCuisine(it.uniqueName.value)
        )
    }
}

/**
 * A null list gives none, while an empty list gives some(empty). The when is exhaustive over the
 * two ApiBenefit values, so adding an enum value breaks compilation here until it is mapped.
 */
fun mapBenefits(activeBenefits: List<ApiBenefit>?): Option<List<Benefit>> {
    return (
            activeBenefits?.map { activeBenefit ->
                when (activeBenefit) {
                    ApiBenefit.UNLIMITED_FREE_DELIVERY -> Benefit.UNLIMITED_FREE_DELIVERY
                    ApiBenefit.UNKNOWN -> Benefit.UNKNOWN
                }
            }
            ).toOption()
}

/**
 * A non-null fallback star rating wins and drops the count to none. Only when the fallback is
 * absent are the regular star rating and count used.
 */
fun mapRating(apiRating: ApiRestaurantRating): RestaurantRating {
    return if (apiRating.fallbackStarRating == null) {
        RestaurantRating(
            count = some(apiRating.count),
            starRating = apiRating.starRating
        )
    } else {
        RestaurantRating(
            count = none(),
            starRating = apiRating.fallbackStarRating
        )
    }
}

/**
 * Each of approximate, lower and upper is optional on its own. A null ETA object makes all three
 * none. Used for both delivery and collection ETAs.
 */
private fun mapCollectionEta(apiDeliveryCollectionEtaMinutes: ApiDeliveryCollectionEtaMinutes?) =
    DeliveryCollectionEta(
        apiDeliveryCollectionEtaMinutes?.approximate.toOption().map {
            mapEtaFirst(it)
        },
        apiDeliveryCollectionEtaMinutes?.rangeLower.toOption().map {
            mapEtaSecond(it)
        },
        apiDeliveryCollectionEtaMinutes?.rangeUpper.toOption().map {
            mapEtaThird(it)
        }
    )

private fun mapEtaFirst(minutes: ApiEtaMinutes): EtaMinutes {
    return EtaMinutes(minutes.value)
}

private fun mapEtaSecond(minutes: ApiEtaMinutes): EtaMinutes {
    return EtaMinutes(minutes.value)
}

private fun mapEtaThird(minutes: ApiEtaMinutes): EtaMinutes {
    return EtaMinutes(minutes.value)
}

/**
 * A null area gives none. Otherwise the string is wrapped in the API type and unwrapped again into
 * DeliveryArea.
 */
private fun mapDeliveryArea(apiDeliveryArea: String?): Option<DeliveryArea> {
    return apiDeliveryArea?.let { ApiDeliveryArea(it) }.toOption()
        .map { DeliveryArea(it.value) }
}

/**
 * Products come only from the first text-search entry with this restaurant's id. No matching
 * entry, or null products, returns an empty list early.
 */
private fun mapProducts(apiRestaurant: ApiRestaurant, apiTextSearchRestaurants: List<ApiTextSearchRestaurant>): List<TextSearchProduct> {
    val matchedProducts = apiTextSearchRestaurants
        .find { it.restaurantId == apiRestaurant.id }
        ?.products ?: return emptyList()

    // A missing price becomes BasePrice(0). Null energy content becomes an empty list. Servings
    // and each min or max stay individually optional. After mapping, distinctBy keeps the first
    // product for each productId and drops later duplicates.
    return matchedProducts.map { product ->
        TextSearchProduct(
            productId = ProductId(product.productId.value),
            fullName = ItemName(product.fullName.value),
            price = BasePrice(product.price?.amount ?: 0),
            productPrice = product.productPrice?.let { productPrice -> mapProductPrice(productPrice) }.toOption(),
            numberOfServings = product.numberOfServings?.let { numberOfServings ->
                Servings2(
                    min = numberOfServings.min?.let { minServings -> MinServings(minServings) }.toOption(),
                    max = numberOfServings.max?.let { maxServings -> MaxServings(maxServings) }.toOption()
                )
            }.toOption(),
            energyContent = product.energyContent?.map { energyContent ->
                EnergyContent2(
                    unit = energyContent.unit.toOption(),
                    min = energyContent.min?.let { minEnergyContent -> EnergyMin(minEnergyContent) }.toOption(),
                    max = energyContent.max?.let { maxEnergyContent -> EnergyMax(maxEnergyContent) }.toOption()
                )
            } ?: emptyList(),
            caloriesInfo = ServingsDescription(
                formatNutrition(
                    product.energyContent,
                    product.numberOfServings
                )
            ),
            imageUrl = product.imageUrl?.let { imageUrl -> ProductImageUrl(imageUrl.value) }.toOption()
        )
    }.distinctBy { item ->
        item.productId
    }
}

/**
 * Base price, deposit amount and deposit type are each optional independently of the others.
 */
private fun mapProductPrice(productPrice: ApiProductPriceDetails): ProductPriceDetails {
    return ProductPriceDetails(
        basePrice = productPrice.basePrice?.let { price -> BasePrice(price.amount) }.toOption(),
        depositAmount = productPrice.depositAmount?.let { price -> DepositAmount(price.value) }.toOption(),
        depositType = productPrice.depositType.toOption()
    )
}

/**
 * Builds a display string. Non-empty energy ranges are joined with "/", then servings follow after
 * a " • " separator only when both parts are non-empty. Example: one energy entry 300 to 450 with
 * unit value U, and servings 2 to 3, gives "300-450 U • 2-3 %servings%". Null inputs contribute an
 * empty part, so all-null input yields "".
 */
fun formatNutrition(
    apiEnergyContents: List<ApiEnergyContent>?,
    apiNumberOfServings: ApiNumberOfServings?
): String {
    val formattedEnergyContent = apiEnergyContents
        ?.map { createFormattedEnergyContent(it) }
        ?.filter { it.isNotEmpty() }
        ?.joinToString(separator = "/") ?: ""

    val formattedServings = createFormattedServings(apiNumberOfServings)

    return if (formattedEnergyContent.isNotEmpty() && formattedServings.isNotEmpty()) {
        formattedEnergyContent + " \u2022 " + formattedServings
    } else {
        formattedEnergyContent + formattedServings
    }
}

/**
 * Entries with a null or NONE unit yield "", as do entries with neither bound, and the caller
 * filters those out before joining. Otherwise the range is followed by a space and the unit's
 * value.
 */
private fun createFormattedEnergyContent(apiEnergyContent: ApiEnergyContent): String {
    return if (apiEnergyContent.unit != null && apiEnergyContent.unit != EnergyUnit.NONE) {
        val formatted = formatNullableRange(apiEnergyContent.min, apiEnergyContent.max)
        if (formatted.isEmpty()) "" else "$formatted ${apiEnergyContent.unit.value}"
    } else ""
}

/**
 * Servings values 0 and 1 are suppressed when they stand alone. Examples: min 1 and max 1 give "",
 * min null and max 1 give "", min 1 and max 4 give "1-4", and min 2 and max 2 give "2 %servings%".
 * The %servings% token is emitted literally.
 */
private fun createFormattedServings(numberOfServings: ApiNumberOfServings?): String {
    if (numberOfServings == null) return ""
    val formatted = formatNullableRange(
        min = numberOfServings.min,
        max = numberOfServings.max,
        valuesToOmit = listOf(0, 1)
    )
    return if (formatted.isEmpty()) "" else "$formatted %servings%"
}

/**
 * With only one bound present, that bound is shown alone unless it is in valuesToOmit. With both
 * present, the work is delegated to formatNonNullableRange.
 */
private fun formatNullableRange(
    min: Int?,
    max: Int?,
    valuesToOmit: List<Int> = emptyList()
): String {
    return when {
        min == null && max == null -> ""
        min == null || max == null -> {
            val value = min ?: max!! // !! never happens here
            if (valuesToOmit.contains(value)) "" else value.toString()
        }
        else -> formatNonNullableRange(min, max, valuesToOmit)
    }
}

/**
 * Differing bounds are always printed as "min-max", even when one of them is in valuesToOmit.
 * Equal bounds print a single number, or "" if that number is omitted. Example: 4 and 4 give "4".
 */
private fun formatNonNullableRange(
    min: Int,
    max: Int,
    valuesToOmit: List<Int>
): String {
    return when {
        min != max -> "$min-$max"
        valuesToOmit.contains(max) -> ""
        else -> max.toString()
    }
}
