package lazygrid

/**
 * Information about the sizes of items in a grid line, along the main axis.
 */
internal interface LineItemSizes {
    /**
     * Returns the size of the item at the given index in the line.
     */
    fun getItemSizeInLine(itemIndexInLine: Int): Int

    /**
     * Returns the number of items in the line.
     */
    val itemCount: Int
}
