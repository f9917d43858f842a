/*
 * Enumerates the two address entry modes, List and Form.
 */
package address3

enum class AddressEntryMode {
    List,
    Form
}
