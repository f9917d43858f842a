package menu.productdetails.header

/**
 * An entry of the product details' horizontal radio carousel (a product variation): whether it is
 * the chosen one and whether it can be chosen.
 */
interface CarouselItem {
    val selected: Boolean
    val enabled: Boolean
}
