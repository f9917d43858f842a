/*
 * Describes one restaurant record as kotlinx.serialization decodes it from JSON whose keys are
 * mostly PascalCase, each mapped to a camelCase property by @SerialName. Properties with a default
 * may be missing from the input, but those without one must be present or decoding fails. The
 * nested types model the parts of the record, such as the opening times and the tags.
 */
package com.renvalio.serp.screen.model.models.data

import androidx.compose.runtime.Immutable
import domain.ApiRestaurant.ServiceAvailability
import app.placement.Weekday
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key "LayoutId" fills carouselLayoutId and "LayoutTitle" fills carouselLayoutTitle. The key
 * "hasUnlimitedFreeDeliveryBenefit" is camelCase, unlike the other keys, and defaults to false
 * when absent.
 */
@Serializable
data class Restaurant(
    @SerialName("Id") val id: Long,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String? = null,
    @SerialName("BrandName") val brandName: String? = null,
    @SerialName("Availability") val availability: ServiceAvailability,
    @SerialName("DefaultDisplayRank") val defaultDisplayRank: Int,
    @SerialName("DealDisplayRank") val dealDisplayRank: Double,
    @SerialName("NewnessDate") val newnessDate: String,
    @SerialName("CuisineTypes") val cuisineTypes: List<CuisineType>,
    @SerialName("Labels") val labels: List<Label>,
    @SerialName("Tags") val tags: List<Tag>,
    @SerialName("Logo") val logo: List<Logo>? = null,
    @SerialName("Banner") val banner: Banner? = null,
    @SerialName("Deals") val deals: List<Deal>,
    @SerialName("Rating") val rating: Rating? = null,
    @SerialName("DeliveryOpeningDateTime") val deliveryOpeningDateTime: DeliveryOpeningDateTimeLocal? = null,
    @SerialName("CollectionOpeningDateTime") val collectionOpeningDateTime: CollectionOpeningDateTimeLocal? = null,
    @SerialName("DriveDistance") val driveDistance: Double? = null,
    @SerialName("DeliveryDetails") val deliveryDetails: DeliveryDetails,
    @SerialName("DeliveryPostcode") val deliveryPostcode: String? = null,
    @SerialName("Postcode") val postcode: String? = null,
    @SerialName("City") val city: String? = null,
    @SerialName("ShortResultText") val shortResultText: String? = null,
    @SerialName("DeliveryEtaMinutes") val deliveryEtaMinutes: DeliveryCollectionEtaMinutes,
    @SerialName("CollectionEtaMinutes") val collectionEtaMinutes: DeliveryCollectionEtaMinutes,
    @SerialName("Dishes") val dishes: Dishes? = null,
    @SerialName("DeliveryFees") val deliveryFees: DeliveryFees? = null,
    @SerialName("Address") val address: String? = null,
    @SerialName("LayoutId") val carouselLayoutId: String? = null,
    @SerialName("LayoutTitle") val carouselLayoutTitle: String? = null,
    @SerialName("hasUnlimitedFreeDeliveryBenefit") val hasUnlimitedFreeDeliveryBenefit: Boolean = false,
) {
    // The enum is decoded by constant name, so each entry in "Labels" must spell SPONSORED or NEW
    // exactly, case included, or decoding fails.
    enum class Label {
        SPONSORED,
        NEW
    }

    // Delivery and collection times arrive wrapped in an object under "Value", so a time reads as
    // restaurant.deliveryOpeningDateTime?.value.
    @Serializable
    data class DeliveryOpeningDateTimeLocal(@SerialName("Value") val value: RestaurantOpeningDateTimeLocal)

    @Serializable
    data class CollectionOpeningDateTimeLocal(@SerialName("Value") val value: RestaurantOpeningDateTimeLocal)

    // Every field here is required. The day of week is decoded into Weekday, and the time of day
    // stays as the raw TimeLocal string.
    @Serializable
    data class RestaurantOpeningDateTimeLocal(
        @SerialName("TimeLocal") val timeLocal: String,
        @SerialName("DayOfWeek") val dayOfWeek: Weekday,
        @SerialName("DayOfMonth") val dayOfMonth: Int,
        @SerialName("Month") val month: Int,
        @SerialName("DaysUntilOpen") val daysUntilOpen: Int,
    )

    // Marked @Immutable so Compose treats a Tag as stable when it is passed to composables. Each
    // field may be missing from the input and then defaults to null.
    @Immutable
    @Serializable
    data class Tag(
        @SerialName("DisplayName") val displayName: String? = null,
        @SerialName("Colour") val colour: String? = null,
        @SerialName("BackgroundColour") val backgroundColour: String? = null,
        @SerialName("Priority") val priority: Int? = null,
    )
}
