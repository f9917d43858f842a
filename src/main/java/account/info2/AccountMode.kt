/*
 * Sealed account access mode with exactly two states: full and read-only.
 */
package account.info2

sealed class AccountMode {
    data object Full : AccountMode()

    data object ReadOnly : AccountMode()
}
