/*
 * Shared contract through which the field error enums expose their message resource ids.
 */
package app.account3

interface UiErrorMessage {
    val messageResId: Int
}
