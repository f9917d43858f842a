/*
 * Base for card filters linked into a chain: a card passes only if this filter and each one after
 * it accept it, and subclasses supply only shouldShow.
 */
package braze.cards.filter

import app.logging3.DebugLog
import com.braze.models.cards.Card

internal abstract class BaseCardFilter(
    private val log: (String) -> Unit
) {

    companion object {
        /**
         * Always the base class's simple name, even for log calls made through subclasses.
         */
        private val TAG = BaseCardFilter::class.java.simpleName
    }

    constructor() : this(log = { DebugLog.logVerbose(TAG, it) })

    private var nextFilter: BaseCardFilter? = null
    private var previousFilter: BaseCardFilter? = null

    /**
     * Evaluation stops at the first rejecting filter, so later filters, and any logging they do,
     * are skipped; a null next filter counts as accepting.
     */
    fun accepts(card: Card): Boolean = shouldShow(card) && nextFilter?.accepts(card) != false

    private fun isNotInChain(another: BaseCardFilter): Boolean {
        var filter: BaseCardFilter? = this
        while (filter != null) {
            if (filter == another) {
                return false
            }
            filter = filter.nextFilter
        }
        filter = previousFilter
        while (filter != null) {
            if (filter == another) {
                return false
            }
            filter = filter.previousFilter
        }
        return true
    }

    /**
     * Returns this, not the tail, so chained append calls keep building one chain from its head.
     */
    fun append(another: BaseCardFilter): BaseCardFilter {
        if (isNotInChain(another)) {
            nextFilter.let {
                when (it) {
                    null -> {
                        another.previousFilter = this
                        nextFilter = another
                    }
                    else -> {
                        it.append(another)
                    }
                }
            }
        } else {
            log("To prevent loop $another won't be added to $this as it is already present in the chain")
        }
        return this
    }

    protected abstract fun shouldShow(card: Card): Boolean
}
