package ui.viewtree

import android.view.View
import android.view.ViewParent
import androidx.core.R

/**
 * Returns the [ViewParent] for this [View]. This first resolves the parent of the view using
 * [View.getParent], and falls back to the [ViewParent] stored in the tag with an id of
 * R.id.view_tree_disjoint_parent if the view has no parent.
 *
 * @return The [ViewParent] of this view or `null` if this view has no parent.
 */
fun View.getDisjointParent(): ViewParent? {
    // The attached parent always wins; the tag is read only while the view has no parent.
    val directParent = parent
    if (directParent != null) {
        return directParent
    }

    // A tag of any other type is ignored and treated as no parent.
    val tag = getTag(R.id.view_tree_disjoint_parent)
    if (tag is ViewParent) {
        // If the tag was found and it's a ViewParent, return it
        return tag
    }

    return null
}

/**
 * Stores [parent] in the tag with a key of R.id.view_tree_disjoint_parent, so that
 * [getDisjointParent] can return it for a view that is disjoint from its parent.
 *
 * @param parent the [ViewParent] that is essentially disjoint from its child tree.
 */
fun View.setDisjointParent(parent: ViewParent?) {
    // Passing null clears the stored parent.
    setTag(R.id.view_tree_disjoint_parent, parent)
}
