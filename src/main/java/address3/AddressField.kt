/*
 * Names the sixteen address inputs, one per string field of AddressFormFields.
 */
package address3

enum class AddressField {
    LINE_1,
    LINE_2,
    LINE_3,
    LINE_4,
    CITY,
    POSTCODE,
    ENTRANCE,
    FLOOR,
    DOOR,
    COMPANY_NAME,
    FLAT_NUMBER,
    INTERCOM,
    APARTMENT_NAME,
    ACCESS_CODE,
    TAX_NUMBER,
    ADDRESS_NAME,
}
