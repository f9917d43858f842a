/*
 * Holds the address form's entered text as one immutable snapshot, where every text field starts
 * empty and the address-name choice starts as AddressType.NONE.
 */
package address3

/**
 * As a data class it is changed through copy(), and equality compares all seventeen values.
 */
data class AddressFormFields(
    val line1: String = "",
    val line2: String = "",
    val line3: String = "",
    val line4: String = "",
    val city: String = "",
    val postcode: String = "",
    val entrance: String = "",
    val floor: String = "",
    val door: String = "",
    val companyName: String = "",
    val flatNumber: String = "",
    val intercom: String = "",
    val apartmentName: String = "",
    val accessCode: String = "",
    val taxNumber: String = "",
    val addressName: String = "",
    val selectedAddressNameType: AddressType = AddressType.NONE,
)
