package app.iteration

/**
 * Iterator that returns, in pairs, all elements of a collection, shifting a step on each call.
 * The last pair would be formed by the last and the first element.
 */
class CyclicPairIterator<T>(private val collection: Collection<T>) : Iterator<Pair<T, T>> {
    private var index = 0

    /**
     * Never runs out on a non-empty collection, so callers must stop on their own.
     */
    override fun hasNext(): Boolean = collection.isNotEmpty()

    override fun next(): Pair<T, T> {
        val iterationSize = collection.size
        if (iterationSize == 0) throw NoSuchElementException("List is empty")
        val first = collection.elementAt(index)
        // Wraps around: [a, b, c] gives (a,b), (b,c), (c,a), then (a,b) again.
        val second = collection.elementAt((index + 1) % iterationSize)
        index = (index + 1) % iterationSize
        return Pair(first, second)
    }

}
