package lazygrid

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState

/**
 * A line-based prefetcher that prefetches items for a given line in the grid.
 */
internal interface LinePrefetcher {
    /**
     * @param lineIndex the index of the line to prefetch
     * @return the list of handles for the prefetch request
     */
    fun prefetchLine(
        lineIndex: Int,
    ): List<LazyLayoutPrefetchState.PrefetchHandle>

    /**
     * Prefetch a line with a callback that is invoked with the sizes of the items in the line.
     *
     * @param lineIndex the index of the line to prefetch
     * @param onPrefetchFinished the callback to invoke when the line is prefetched, with the sizes of the items in the line
     * @return the list of handles for the prefetch request
     */
    fun prefetchLineWithCallback(
        lineIndex: Int,
        onPrefetchFinished: (sizes: LineItemSizes) -> Unit,
    ): List<LazyLayoutPrefetchState.PrefetchHandle> = prefetchLine(lineIndex)
}
