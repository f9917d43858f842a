package menu.pdpdescription.state

/**
 * What the product description screen shows: nothing until the item selector hands over the
 * product's title and full description.
 */
sealed class ProductDetailsDescriptionDisplayState {

    data object Initial : ProductDetailsDescriptionDisplayState()

    data class Loaded(
        val title: String,
        val description: String,
    ) : ProductDetailsDescriptionDisplayState()
}
