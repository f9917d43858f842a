/*
 * Gathers one requirement per address form element. Each parameter is typed to its own
 * AddressFieldRequirement subtype, so one element's requirement cannot land in another's slot.
 * Only line1 to line4 share the Line type, and they are told apart by argument order. As a plain
 * class, two sets with the same contents are not equal.
 */
package address2

class AddressFieldSet(
    val line1: AddressFieldRequirement.Line,
    val line2: AddressFieldRequirement.Line,
    val line3: AddressFieldRequirement.Line,
    val line4: AddressFieldRequirement.Line,
    val city: AddressFieldRequirement.City,
    val postCode: AddressFieldRequirement.Postcode,
    val helpPostCode: AddressFieldRequirement.HelpPostCode,
    val entrance: AddressFieldRequirement.Entrance,
    val door: AddressFieldRequirement.Door,
    val apartment: AddressFieldRequirement.Apartment,
    val intercom: AddressFieldRequirement.Intercom,
    val floor: AddressFieldRequirement.Floor,
    val flatNumber: AddressFieldRequirement.FlatNumber,
    val accessCode: AddressFieldRequirement.AccessCode,
    val companyName: AddressFieldRequirement.CompanyName,
    val taxNumber: AddressFieldRequirement.TaxNumber,
    val addressName: AddressFieldRequirement.AddressName,
    val delete: AddressFieldRequirement.Delete,
    val showAllAddresses: AddressFieldRequirement.ShowAllAddresses,
)
