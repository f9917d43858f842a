package app.iteration

import app.linkify.UiText
import kotlin.math.min
import kotlin.random.Random

/**
 * Iterator that returns, in pairs, the elements of a collection in random order.
 * It does not allow to have repeated elements in a pair. To avoid it, a memorySize must be specified
 * and it must be less than the total number of elements.
 * The elements that are already used not to repeat, will be rotated through the last positions of
 * the array.
 */
class ShufflePairIterator(
    private val collection: Collection<UiText>,
    private val memorySize: Int,
    private val startWithFirstItem: Boolean
) : Iterator<Pair<UiText, UiText>> {
    private val items: Array<UiText> = collection.toTypedArray()
    private var swapCursor = 0
    private var shown = 0
    private var first: UiText? = null

    private fun pickItem(useFirstItem: Boolean = false): UiText {
        // Recent picks sit in the last `shown` slots, which the random bound excludes, so they
        // cannot repeat yet.
        val bound = items.size - shown
        val index = if (useFirstItem) 0 else Random.nextInt(0, bound)
        val randomItem = items[index]
        items[index] = items[items.size - swapCursor - 1]
        items[items.size - swapCursor - 1] = randomItem
        // The cursor cycles over the last memorySize slots. With 5 items and memory 2, picks land
        // in slots 4, 3, 4, ... and draws come from slots 0..2.
        swapCursor = (swapCursor + 1) % memorySize
        shown = min(shown + 1, memorySize)
        return randomItem
    }

    override fun next(): Pair<UiText, UiText> {
        if (collection.size == 0) throw NoSuchElementException("List is empty")
        if (collection.size <= 1) throw NoSuchElementException("Collection has only one element")
        // Keeps the random bound above zero.
        if (memorySize >= collection.size) throw NoSuchElementException("Collection has less or the same elements than the specified memory")
        // The second item becomes the next pair's first, so consecutive pairs share one item.
        val first = first ?: pickItem(startWithFirstItem)
        val second = pickItem()
        this.first = second
        return first to second
    }

    override fun hasNext(): Boolean = collection.isNotEmpty() && collection.size > 1 &&
            memorySize < collection.size
}
