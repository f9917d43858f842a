/*
 * Every field has a default, so IndoorPartner() builds an entry that is not capable.
 */
package app.basket5

data class IndoorPartner(
    val name: String? = "indoorPartner",
    val isCapable: Boolean = false,
    val metadata: IndoorPartnerMetadata? = null,
)
