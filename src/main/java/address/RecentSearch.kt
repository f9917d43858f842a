/*
 * Holds one recent address search as an immutable record: its address parts, the formatted address
 * and display lines, coordinates and flags. Almost every field is wrapped in its own single-value
 * type, so values of the same underlying kind cannot be swapped by accident.
 */
package address

/**
 * As a data class, equals and hashCode compare every property, so two searches match only when all
 * of them match, and copy() returns a changed instance.
 */
data class RecentSearch(
    val streetNumberOrBuilding: StreetNumberOrBuilding,
    val street: Street,
    val city: City,
    val adminArea: AdminArea,
    val postcode: Postcode,

    val addressLine1: AddressLine1,
    val addressLine2: AddressLine2,
    val addressLine3: AddressLine3,

    val latitude: Double,
    val longitude: Double,
    val accuracy: GeocodeAccuracy,
    val addressType: AddressSource,
    val lastUsedDeliveryAddressId: DeliveryAddressId,

    val isApproximate: Boolean,

    val tenant: Tenant,
    val externalAddressId: ExternalAddressId,

    val addressDisplayLinesPart1: AddressDisplayLinesPart1,
    val addressDisplayLinesPart2: AddressDisplayLinesPart2,
    val isPart1Fallback: IsPart1Fallback,
    val addressLineMapping1: AddressLineMapping1,
    val addressLineMapping2: AddressLineMapping2,
    val addressLineMapping3: AddressLineMapping3,
    val hasNameInAddressLines: HasNameInAddressLines
) {
    /**
     * Each wrapper is a separate type, so passing a Street where a City is expected fails to
     * compile, even though both hold a String.
     */
    data class StreetNumberOrBuilding(val value: String)
    data class Street(val value: String)
    data class City(val value: String)
    data class AdminArea(val value: String)
    data class Postcode(val value: String)
    data class AddressLine1(val value: String)
    data class AddressLine2(val value: String)
    data class AddressLine3(val value: String)
    /**
     * Unlike ExternalAddressId, this identifier wraps a Long.
     */
    data class DeliveryAddressId(val value: Long)
    data class Tenant(val value: String)
    data class ExternalAddressId(val value: String)
    data class AddressDisplayLinesPart1(val value: String)
    data class AddressDisplayLinesPart2(val value: String)
    /**
     * The Boolean flags are wrapped as well, so IsPart1Fallback and HasNameInAddressLines cannot
     * stand in for each other.
     */
    data class IsPart1Fallback(val value: Boolean)
    data class AddressLineMapping1(val value: String)
    data class AddressLineMapping2(val value: String)
    data class AddressLineMapping3(val value: String)
    data class HasNameInAddressLines(val value: Boolean)
}
