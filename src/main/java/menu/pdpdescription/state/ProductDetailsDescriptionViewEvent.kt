package menu.pdpdescription.state

/**
 * Events the product description view model handles.
 */
sealed class ProductDetailsDescriptionViewEvent {

    /** Replaces the shown state (the item selector sends it before opening the screen). */
    data class SetDisplayState(val state: ProductDetailsDescriptionDisplayState) : ProductDetailsDescriptionViewEvent()
}
