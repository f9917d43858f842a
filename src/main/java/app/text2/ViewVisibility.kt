/*
 * Extension helpers for a View's visibility states and top margin.
 */
package app.text2

import android.view.View
import android.view.ViewGroup

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.show2() {
    visibility = View.VISIBLE
}

fun View.hideGone() {
    visibility = View.GONE
}

fun View.setTopMargin(value: Int) {
    // The cast throws unless the params support margins.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = value
    // Reassigning the params, not just changing them, makes the view lay out again.
    layoutParams = params
}
