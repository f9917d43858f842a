/*
 * Describes one benefit with a required title and subtitle and an optional icon.
 */
package gifting

data class GiftingBenefit(
    val title: String,
    val subtitle: String,
    val icon: String?
)
