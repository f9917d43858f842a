/*
 * Tells a native signed-in account apart from a guest one.
 */
package vouchers

enum class AccountType {
    NATIVE,
    GUEST
}
