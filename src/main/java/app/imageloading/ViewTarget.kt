package app.imageloading

import android.view.View

/**
 * A [TargetCallback] that wraps a [View].
 */
interface ViewTarget<out T : View> : TargetCallback {

    /** The view that will be targeted. */
    val view: T
}
