/*
 * Two modes that distinguish logging in from creating an account.
 */
package app.auth.model

enum class AuthMode {
    LOGIN,
    CREATE_ACCOUNT
}
