package app.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

/**
 * Checks every ancestor, so a pooling container anywhere above counts, not just the direct parent.
 * The view's own flag is not checked.
 */
val View.isWithinPoolingContainer get() = ancestors.any { it is View && it.isPoolingContainer }

/**
 * Add a pooling container listener.
 */
@SuppressLint("ExecutorRegistration")
fun View.addListener(listener: PoolingContainerListener) {
    poolingContainerListenerHolder.addListener(listener)
}

/**
 * Remove a pooling container listener previously registered with [addListener].
 */
@SuppressLint("ExecutorRegistration")
fun View.removeListener(listener: PoolingContainerListener) {
    poolingContainerListenerHolder.removeListener(listener)
}

/**
 * Calls all [PoolingContainerListener]s registered on all Views in the subtree
 * rooted at this [View].
 */
fun View.releaseDescendants() {
    // allViews yields this view as well as every descendant, so the root's own listeners fire too.
    allViews.forEach { view ->
        view.poolingContainerListenerHolder.releaseAll()
    }
}

/**
 * Calls all  [PoolingContainerListener]s registered on all Views that are
 * direct children of this [ViewGroup].
 */
fun ViewGroup.releaseChildren() {
    children.forEach { view ->
        view.poolingContainerListenerHolder.releaseAll()
    }
}

/**
 * Stored as a view tag. A view that was never tagged reads as false.
 */
var View.isPoolingContainer: Boolean
    get() = getTag(R.id.is_pooling_container_tag) as? Boolean ?: false
    set(value) {
        setTag(R.id.is_pooling_container_tag, value)
    }

/**
 * Created on first access and kept in the view's tag, so later calls reuse the same holder and its
 * listeners.
 */
private val View.poolingContainerListenerHolder: PoolingContainerListenerHolder
    get() = getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
        ?: run {
            val result = PoolingContainerListenerHolder()
            setTag(R.id.pooling_container_listener_holder_tag, result)
            result
        }
