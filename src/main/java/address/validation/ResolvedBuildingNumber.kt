/*
 * Resolves the building text for each country code from the entered value, the address-details
 * response and the geocoded address, all held from construction. Each override recomputes its
 * value on every read by calling one of the two top-level helpers. sk alone uses
 * joinNameAndBuildingNumber, and every other override, ca included, uses resolveBuildingNumber.
 * Nulls in either response are handled inside the helpers, so reading a value needs no prior call
 * and yields a non-null string, possibly empty.
 */
package address.validation

import app.address.GetAddressDetailsResponse
import app.address.StructuredAddress
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class ResolvedBuildingNumber(
    countryCode: CountryCode,
    private val buildingNumberOrNameEntered: String,
    private val addressDetailsResponse: GetAddressDetailsResponse?,
    private val geocodedAddress: StructuredAddress?
) : CountryCodeProvider<String>(countryCode) {

    /**
     * A non-empty entered value is returned unchanged here, whatever the responses hold.
     */
    override val ie: String
        get() =
            resolveBuildingNumber(
                buildingNumberOrNameEntered,
                addressDetailsResponse,
                geocodedAddress)

    override val uk: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val at: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val be: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val bg: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    /**
     * ca calls the resolver directly, so its result matches the other resolver-based overrides.
     */
    override val ca: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val ch: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val de: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val dk: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val es: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val it: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val lu: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val nl: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)

    override val pl: String
        get() = resolveBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress)
    /**
     * A name is prefixed whenever the premise is non-empty. For example, entered "4" with premise
     * "P" gives "P/4" here, while every other override returns "4".
     */
    override val sk: String
        get() = joinNameAndBuildingNumber(
            buildingNumberOrNameEntered,
            addressDetailsResponse,
            geocodedAddress
        )
}
