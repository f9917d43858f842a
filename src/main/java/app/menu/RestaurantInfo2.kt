/*
 * Models a store's profile as read from JSON by Gson: header images, naming, location and time
 * zone, cuisines, payment options, licences, energy display and pharmacy details. Several fields
 * are kept private in raw nullable form and exposed through getters that substitute a fixed
 * default when the value is null. equals and hashCode work on those raw fields, not on the
 * defaulted getters, and both cover all 27 constructor parameters, with partnerHeaderImages
 * handled last. toString labels its output RestaurantInfo, not with the class name.
 */
package app.menu

import businesstype.BusinessType
import com.google.gson.annotations.SerializedName
import app.basket5.IndoorPartner

/**
 * Gson fills each parameter from the JSON key named in its SerializedName annotation; the names
 * differ in places, for example the HeaderInfo key is read into partnerHeaderImages.
 */
class RestaurantInfo2(
    @SerializedName("HeaderInfo") val partnerHeaderImages: PartnerHeaderImages,

    @SerializedName("Name") val name: String,

    @SerializedName("SeoName") val seoName: String,

    @SerializedName("Description") private val description: String?,

    @SerializedName("Location") val location: Location,

    @SerializedName("TimeZone") val timeZone: String,

    @SerializedName("Tags") val tags: List<String>?,

    @SerializedName("AllergenPhoneNumber") private val _allergenPhoneNumber: String?,

    @SerializedName("AllergenUrl") private val _allergenUrl: String?,

    @SerializedName("CuisineTypes") val cuisineTypes: List<CuisineType>,

    @SerializedName("LogoUrl") val logoUrl: String?,

    @SerializedName("BannerUrl") val bannerUrl: String?,

    @SerializedName("PaymentOptions") private val paymentOptions: List<String>,

    @SerializedName("NewUntilDate") val newUntilDate: String,

    @SerializedName("IsOffline") val isOffline: Boolean,

    @SerializedName("AlcoholLicenseId") private val _alcoholLicenseId: String?,

    @SerializedName("IsHalal") val isHalal: Boolean,

    @SerializedName("EnergyUnits") private val _energyUnits: EnergyDisplayMode?,

    @SerializedName("StoreFrontType") private val _storeFrontType: BusinessType?,

    @SerializedName("Colophon") val colophon: Colophon?,

    @SerializedName("IsCertifiedPharmacy") val isCertifiedPharmacy: Boolean,

    @SerializedName("PharmacyLicenses") val pharmacyLicenses: List<RenreNex>?,

    @SerializedName("IsDeliveredByJet") val isDeliveredByJet: Boolean?,

    @SerializedName("Features") val features: List<String>?,

    @SerializedName("HideOfflineItems") val hideOfflineItems: Boolean,

    @SerializedName("IndoorPartner") val indoorPartner: IndoorPartner?,

    @SerializedName("ShareableLink") val shareableLink: String?
) {
    // The raw values may be absent in the JSON; these getters fall back to defaults.
    val alcoholLicenseId: String
        get() = this._alcoholLicenseId ?: ""

    // An absent number reads as an empty string, so this getter cannot tell a missing value from
    // an empty one in the JSON.
    val allergenPhoneNumber: String
        get() = this._allergenPhoneNumber ?: ""

    val allergenUrl: String
        get() = this._allergenUrl ?: ""

    // A missing EnergyUnits value reads as EnergyDisplayMode.NONE, while equals and hashCode still
    // see the raw null.
    val energyUnits: EnergyDisplayMode
        get() = this._energyUnits ?: EnergyDisplayMode.NONE

    // A missing StoreFrontType value reads as BusinessType.RESTAURANT.
    val storeFrontType: BusinessType
        get() = this._storeFrontType ?: BusinessType.RESTAURANT

    // Returns false at the first differing field. Nested values such as Location, Colophon and
    // IndoorPartner are compared through their own equals, so this check is only as deep as
    // theirs.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RestaurantInfo2) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.seoName != other.seoName) {
            return false
        }
        if (this.description != other.description) {
            return false
        }
        if (this.location != other.location) {
            return false
        }
        if (this.timeZone != other.timeZone) {
            return false
        }
        if (this.tags != other.tags) {
            return false
        }
        if (this._allergenPhoneNumber != other._allergenPhoneNumber) {
            return false
        }
        if (this._allergenUrl != other._allergenUrl) {
            return false
        }
        if (this.cuisineTypes != other.cuisineTypes) {
            return false
        }
        if (this.logoUrl != other.logoUrl) {
            return false
        }
        if (this.bannerUrl != other.bannerUrl) {
            return false
        }
        if (this.paymentOptions != other.paymentOptions) {
            return false
        }
        if (this.newUntilDate != other.newUntilDate) {
            return false
        }
        if (this.isOffline != other.isOffline) {
            return false
        }
        if (this._alcoholLicenseId != other._alcoholLicenseId) {
            return false
        }
        if (this.isHalal != other.isHalal) {
            return false
        }
        // Raw values are compared here, so a missing EnergyUnits and an explicit NONE make two
        // instances unequal even though energyUnits returns the same for both.
        if (this._energyUnits != other._energyUnits) {
            return false
        }
        if (this._storeFrontType != other._storeFrontType) {
            return false
        }
        if (this.colophon != other.colophon) {
            return false
        }
        if (this.isCertifiedPharmacy != other.isCertifiedPharmacy) {
            return false
        }
        if (this.pharmacyLicenses != other.pharmacyLicenses) {
            return false
        }
        if (this.isDeliveredByJet != other.isDeliveredByJet) {
            return false
        }
        if (this.features != other.features) {
            return false
        }
        if (this.hideOfflineItems != other.hideOfflineItems) {
            return false
        }
        if (this.indoorPartner != other.indoorPartner) {
            return false
        }
        if (this.shareableLink != other.shareableLink) {
            return false
        }
        // partnerHeaderImages is first in the constructor but checked last here, and it is also
        // folded in last in hashCode.
        if (this.partnerHeaderImages != other.partnerHeaderImages) {
            return false
        }
        return true
    }

    // Folds the fields in the same order as equals, multiplying the running result by 31 before
    // each addition; a nullable field adds 0 when it is null. Any field added to equals must be
    // added here as well, so that equal objects keep equal hashes.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + seoName.hashCode()
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + location.hashCode()
        result = result * 31 + timeZone.hashCode()
        result = result * 31 + (tags?.hashCode() ?: 0)
        result = result * 31 + (_allergenPhoneNumber?.hashCode() ?: 0)
        result = result * 31 + (_allergenUrl?.hashCode() ?: 0)
        result = result * 31 + cuisineTypes.hashCode()
        result = result * 31 + (logoUrl?.hashCode() ?: 0)
        result = result * 31 + (bannerUrl?.hashCode() ?: 0)
        result = result * 31 + paymentOptions.hashCode()
        result = result * 31 + newUntilDate.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, so isOffline = true adds 1231
        // after the running total is multiplied by 31.
        result = result * 31 + isOffline.hashCode()
        result = result * 31 + (_alcoholLicenseId?.hashCode() ?: 0)
        result = result * 31 + isHalal.hashCode()
        result = result * 31 + (_energyUnits?.hashCode() ?: 0)
        result = result * 31 + (_storeFrontType?.hashCode() ?: 0)
        result = result * 31 + (colophon?.hashCode() ?: 0)
        result = result * 31 + isCertifiedPharmacy.hashCode()
        result = result * 31 + (pharmacyLicenses?.hashCode() ?: 0)
        result = result * 31 + (isDeliveredByJet?.hashCode() ?: 0)
        result = result * 31 + (features?.hashCode() ?: 0)
        result = result * 31 + hideOfflineItems.hashCode()
        result = result * 31 + (indoorPartner?.hashCode() ?: 0)
        result = result * 31 + (shareableLink?.hashCode() ?: 0)
        return result * 31 + partnerHeaderImages.hashCode()
    }

    // Prints the private raw fields under their underscore names, so absent values show as null
    // rather than as the getter defaults.
    override fun toString(): String {
        return "RestaurantInfo(name=" + this.name + ", seoName=" + this.seoName + ", description=" + this.description + ", location=" + this.location + ", timeZone=" + this.timeZone + ", tags=" + this.tags + ", _allergenPhoneNumber=" + this._allergenPhoneNumber + ", _allergenUrl=" + this._allergenUrl + ", cuisineTypes=" + this.cuisineTypes + ", logoUrl=" + this.logoUrl + ", bannerUrl=" + this.bannerUrl + ", paymentOptions=" + this.paymentOptions + ", newUntilDate=" + this.newUntilDate + ", isOffline=" + this.isOffline + ", _alcoholLicenseId=" + this._alcoholLicenseId + ", isHalal=" + this.isHalal + ", _energyUnits=" + this._energyUnits + ", _storeFrontType=" + this._storeFrontType + ", colophon=" + this.colophon + ", isCertifiedPharmacy=" + this.isCertifiedPharmacy + ", pharmacyLicenses=" + this.pharmacyLicenses + ", isDeliveredByJet=" + this.isDeliveredByJet + ", features=" + this.features + ", hideOfflineItems=" + this.hideOfflineItems + ", indoorPartner=" + this.indoorPartner + ", shareableLink=" + this.shareableLink + ", partnerHeaderImages=" + this.partnerHeaderImages + ')'
    }
}
