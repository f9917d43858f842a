/*
 * Three possible opt-in outcomes, including the prompt never being shown.
 */
package app.checkout

enum class OptInStatus {
    OPTED_IN,
    OPTED_OUT,
    OPT_IN_NOT_SHOWN
}
