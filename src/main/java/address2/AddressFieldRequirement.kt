/*
 * Tags a FieldRequirement with the address form element it belongs to. Each nested data class
 * stands for one element and carries its requirement through the shared abstract property. Code
 * can therefore match on the subtype to learn the element, and read requirement without knowing
 * which subtype it holds. Because these are data classes, two values are equal only when they are
 * the same subtype with the same requirement, so Line(REQUIRED) never equals City(REQUIRED).
 */
package address2

sealed class AddressFieldRequirement {
    /**
     * Each subtype's only constructor property; isUsed compares it against GONE.
     */
    abstract val requirement: FieldRequirement

    data class Line(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class City(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class Postcode(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class AddressName(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class CompanyName(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class Intercom(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class HelpPostCode(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class AccessCode(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class TaxNumber(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class Entrance(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class Floor(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class Door(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class Apartment(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class FlatNumber(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class Delete(override val requirement: FieldRequirement) : AddressFieldRequirement()
    data class ShowAllAddresses(override val requirement: FieldRequirement) : AddressFieldRequirement()
}
