/*
 * Holds a partner's display name and logo URL as plain strings.
 */
package app.basket.ui2

data class PartnerUiModel(
    val name: String,
    val logoUrl: String,
)
