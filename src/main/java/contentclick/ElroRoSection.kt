package contentclick

/**
 * Consists of a list of products with their own exclusion state
 */
data class ElroRoSection(
    val title: app.linkify.UiText,
    val description: app.linkify.UiText,
    val productType: ProductType,
    val items: List<ExclusionState>,
    val domainStateDescription: String,
)
