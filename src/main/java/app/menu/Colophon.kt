/*
 * Carries a restaurant's legal and contact details as Gson maps them from JSON. Only
 * restaurantName and legalAddress have non-null types, so callers must null-check every other
 * field. Kotlin names differ from some keys, for example companyRegister maps
 * ChamberOfCommerceIssuer.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class Colophon(
        @SerializedName("RestaurantName")
        val restaurantName: String,
        @SerializedName("LegalName")
        val legalName: String?,
        @SerializedName("LegalRepresentative")
        val legalRepresentative: String?,
        @SerializedName("CustomerFacingEmail")
        val customerFacingEmail: String?,
        @SerializedName("LegalAddress")
        val legalAddress: Location,
        @SerializedName("FaxNumber")
        val faxNumber: String?,
        @SerializedName("ChamberOfCommerceIssuer")
        val companyRegister: String?,
        @SerializedName("ChamberOfCommerceNumber")
        val companyRegisterNumber: String?,
        @SerializedName("VatNumber")
        val vatNumber: String?,
        @SerializedName("DisputeResolutionLink")
        val disputeResolutionUrl: String?,
        @SerializedName("TraderStatusLink")
        val traderStatusLink: String?
)
