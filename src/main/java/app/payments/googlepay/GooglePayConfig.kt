/*
 * Immutable Google Pay settings for one country, read when building requests.
 */
package app.payments.googlepay

data class GooglePayConfig(
    val currency: String,
    val merchantId: String,
    val allowedAuthMethods: List<String>,
    val allowableCardNetworks: List<String>
)
