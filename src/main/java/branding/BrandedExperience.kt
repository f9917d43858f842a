package branding

/**
 * A brand's campaign on a restaurant's menu: its title and hero image, the product ids it
 * promotes and their variation ids.
 */
data class BrandedExperience(
    val title: String? = null,
    val heroImageUri: String? = null,
    val variationIds: List<String> = emptyList(),
    val productIds: List<String> = emptyList(),
)
