package com.renvalio.restaurantinfo.network.model

import com.google.gson.annotations.SerializedName

/**
 * A restaurant's food hygiene rating: the last inspection (ISO zoned date, rating, badge image,
 * link to the inspection) and, where the market shows them (smiley ratings), the previous ones.
 */
data class HygieneResult(
    @SerializedName("ratingDate")
    val ratingDate: String,
    @SerializedName("rating")
    val rating: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("moreInfoUrl")
    val moreInfoUrl: String,
    /** How many new registrations of the business await inspection or publication, as text. */
    @SerializedName("newRegistrationCount")
    val newRegistrationCount: String,
    @SerializedName("previousInspections")
    val previousInspections: List<PreviousInspection>?,
)

/** An earlier inspection's badge. */
data class PreviousInspection(
    @SerializedName("imageUrl")
    val imageUrl: String,
)
