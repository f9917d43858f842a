/*
 * Enumerates the storefront kinds plus Unknown; the companion object has no members.
 */
package app.tracking2

enum class StorefrontType {
    Grocery,
    Pharmacy,
    Restaurant,
    Unknown;

    companion object {
    }
}
