package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only restaurantName and legalAddress are non-null. Every other field may be absent.
 */
data class Colophon(
        @JsonName("RestaurantName")
        val restaurantName: String,
        @JsonName("LegalName")
        val legalName: String?,
        @JsonName("LegalRepresentative")
        val legalRepresentative: String?,
        @JsonName("CustomerFacingEmail")
        val customerFacingEmail: String?,
        @JsonName("LegalAddress")
        val legalAddress: Location,
        @JsonName("FaxNumber")
        val faxNumber: String?,
        @JsonName("ChamberOfCommerceIssuer")
        val companyRegister: String?,
        @JsonName("ChamberOfCommerceNumber")
        val companyRegisterNumber: String?,
        @JsonName("VatNumber")
        val vatNumber: String?,
        @JsonName("DisputeResolutionLink")
        val disputeResolutionUrl: String?,
        @JsonName("TraderStatusLink")
        val traderStatusLink: String?
)
