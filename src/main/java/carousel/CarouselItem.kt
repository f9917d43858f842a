/*
 * Pairs a carousel position index with the id of the item shown there.
 */
package carousel

data class CarouselItem(
    val index: Int,
    val id: String
)
