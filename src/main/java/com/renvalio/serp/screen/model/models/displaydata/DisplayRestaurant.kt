/*
 * Holds one restaurant entry for a list screen, decoded from a payload whose PascalCase keys map
 * onto camelCase properties through @SerialName. It extends RestaurantListViewType, so it can sit
 * in a list typed by that parent. Identity, name, cuisine and label text, the sponsored, premier
 * and new flags, deals and tags come from required keys. Logo, banner, ratings, delivery and
 * collection ETA ranges, open, preorder and offline states, opening times and delivery cost bands
 * are optional and fall back to null or false. Many of these optional fields are var, so they can
 * be reassigned after decoding.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Stable
import app.display.DisplayDishes
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Restaurant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class DisplayRestaurant(
    @SerialName("Id")
    val id: Long,
    @SerialName("Name")
    val name: String,
    @SerialName("SeoName")
    private val seoName: String,
    @SerialName("BrandName")
    val brandName: String? = null,
    @SerialName("Logo")
    val logo: String? = null,
    @SerialName("BannerDetails")
    val bannerDetails: BannerDetails? = null,
    @SerialName("CuisineTypes")
    val cuisineTypes: String,
    @SerialName("Labels")
    val labels: String,
    @SerialName("IsSponsored")
    val isSponsored: Boolean,
    @SerialName("IsPremier")
    val isPremier: Boolean,
    @SerialName("IsNew")
    val isNew: Boolean,
    @SerialName("RatingStars")
    var ratingStars: Double? = null,
    @SerialName("NumberOfRatings")
    var numberOfRatings: Int? = null,
    @SerialName("DriveDistance")
    val driveDistance: Double? = null,
    @SerialName("Deals")
    val deals: List<Deal>,
    @SerialName("Tags")
    val tags: List<Restaurant.Tag>,
    @SerialName("DeliveryPostcode")
    private var deliveryPostcode: String? = null,
    @SerialName("Postcode")
    private var postcode: String? = null,
    @SerialName("City")
    private var city: String? = null,
    @SerialName("DeliveryEtaMinutesLowerRange")
    var deliveryEtaMinutesLowerRange: Int? = null,
    @SerialName("DeliveryEtaMinutesUpperRange")
    var deliveryEtaMinutesUpperRange: Int? = null,
    @SerialName("DeliveryEtaMinutesApproximate")
    var deliveryEtaMinutesApproximate: Int? = null,
    @SerialName("CollectionEtaMinutesLowerRange")
    var collectionEtaMinutesLowerRange: Int? = null,
    @SerialName("CollectionEtaMinutesUpperRange")
    var collectionEtaMinutesUpperRange: Int? = null,
    @SerialName("CollectionEtaMinutesApproximate")
    var collectionEtaMinutesApproximate: Int? = null,
    @SerialName("IsOpen")
    var isOpen: Boolean = false,
    @SerialName("IsPreorder")
    private var isPreorder: Boolean = false,
    @SerialName("IsOffline")
    var isOffline: Boolean = false,
    @SerialName("IsOpenForDelivery")
    var isOpenForDelivery: Boolean = false,
    @SerialName("IsOpenForCollection")
    var isOpenForCollection: Boolean = false,
    @SerialName("IsPreorderForDelivery")
    var isPreorderForDelivery: Boolean = false,
    @SerialName("IsPreorderForCollection")
    var isPreorderForCollection: Boolean = false,
    @SerialName("IsOfflineForDelivery")
    var isOfflineForDelivery: Boolean = false,
    @SerialName("IsOfflineForCollection")
    var isOfflineForCollection: Boolean = false,
    @SerialName("CollectionOpeningDateTime")
    var collectionOpeningDateTime: Restaurant.CollectionOpeningDateTimeLocal? = null,
    @SerialName("DeliveryOpeningDateTime")
    var deliveryOpeningDateTime: Restaurant.DeliveryOpeningDateTimeLocal? = null,
    @Transient
    val dishes: DisplayDishes? = null,
    @SerialName("CuisineSeo")
    val cuisineSeo: String? = null,
    @SerialName("ShortResultText")
    private val shortResultText: String? = null,
    @SerialName("DeliveryCostMinBand")
    var deliveryCostMinBand: Double? = null,
    @SerialName("DeliveryCostMaxBand")
    var deliveryCostMaxBand: Double? = null,
    @SerialName("DeliveryMinimumOrderValueBand")
    var deliveryMinimumOrderValueBand: Double? = null,
    @SerialName("Address")
    val address: String? = null,
    val hasUnlimitedFreeDeliveryBenefit: Boolean = false,
    val isSponsoredInCarouselIds: List<String> = emptyList(),
    val alternativeDeliveryAvailable: Boolean = false
) : RestaurantListViewType()
