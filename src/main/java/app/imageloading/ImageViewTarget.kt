/*
 * Binds the animated target to an ImageView: the drawable is read from the view and written to it.
 * Two targets are equal when they wrap the same view.
 */
package app.imageloading

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * A [ViewTarget] that wraps an [ImageView] and resumes/pauses animatable images.
 */
open class ImageViewTarget(override val view: ImageView) : AnimatedTarget<ImageView>() {

    override val drawable: Drawable? get() = view.drawable

    override fun drawDrawable(resource: Drawable?) {
        view.setImageDrawable(resource)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ImageViewTarget && view == other.view
    }

    /**
     * Hashes only the view, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return view.hashCode()
    }
}
