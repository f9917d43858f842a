/*
 * Holds one restaurant's listing data as an immutable record: its identity and names, service
 * state, ranking, cuisines, labels and tags, deals, rating, timings, fees, address, delivery area
 * and search matches. Values that may be absent are wrapped in Option rather than being nullable.
 * The nested enums fix the closed sets used for open status, service type, labels, combined
 * delivery and collection availability, and delivery provider.
 */
package app.placement

import functional.types.Option2 as Option

/**
 * Because benefits is an Option of a list, an absent list and an empty list are two separate
 * values.
 */
data class Restaurant2(
    val restaurantId: PartnerId2,
    val name: RestaurantName,
    val uniqueName: UniqueName,
    val brandName: Option<BrandName>,
    val availability: ServiceAvailability,
    val status: OpenStatus,
    val serviceType: ServiceType2,
    val defaultDisplayRank: Int,
    val cuisines: List<Cuisine2>,
    val labels: Set<RestaurantLabel>,
    val tags: List<TagDetails>,
    val logoUrl: LogoUrl,
    val banner: Option<BannerContent>,
    val deals: List<Deal2>,
    val rating: RestaurantRating,
    val deliveryOpeningTimeLocal: Option<DeliveryOpeningTime>,
    val collectionOpeningTimeLocal: Option<CollectionOpeningTime>,
    val driveDistanceMeters: Option<DriveDistance>,
    val deliveryFee: Option<DeliveryFee>,
    val address: RestaurantAddress,
    val deliveryArea: Option<DeliveryArea>,
    val deliveryType: DeliveryProvider,
    val deliveryEtaMinutes: DeliveryCollectionEta,
    val collectionEtaMinutes: DeliveryCollectionEta,
    val textSearchProducts: List<TextSearchProduct>,
    val benefits: Option<List<Benefit>>
) {
    enum class OpenStatus {
        OPEN, PREORDER, OFFLINE
    }

    enum class ServiceType2 {
        DELIVERY_ONLY, COLLECTION_ONLY, DELIVERY_AND_COLLECTION
    }

    enum class RestaurantLabel {
        NEW, PREMIER, SPONSORED, DRONE_DELIVERY
    }

    /**
     * Each constant pairs a delivery state with a collection state, each being OPEN, PREORDER or
     * OFFLINE. That gives all 3 × 3 = 9 combinations, listed with the delivery state changing
     * slowest.
     */
    enum class ServiceAvailability {
        OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
    }

    enum class DeliveryProvider {
        COMPANY, RESTAURANT, NONE
    }
}
