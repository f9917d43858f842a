/*
 * Lists the kinds an address can be, with NONE meaning no kind.
 */
package address3

enum class AddressType {
    HOME, WORK, CUSTOM, NONE
}
