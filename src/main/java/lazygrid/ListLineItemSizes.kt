package lazygrid

/**
 * A [LineItemSizes] implementation that uses a [List] to store the item sizes.
 */
internal class ListLineItemSizes(
    private val lineIndex: Int,

    private val mainAxisSizes: List<Int>,
) : LineItemSizes {
    /**
     * itemIndexInLine must be in 0 until itemCount, or the list lookup throws.
     */
    override fun getItemSizeInLine(itemIndexInLine: Int): Int {
        return mainAxisSizes[itemIndexInLine]
    }

    override val itemCount: Int
        get() = mainAxisSizes.size
}
