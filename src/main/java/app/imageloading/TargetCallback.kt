package app.imageloading

import android.graphics.drawable.Drawable

/**
 * Receives the placeholder, result and error drawables of an image load.
 */
interface TargetCallback {

    /**
     * Empty defaults let implementers override only the callbacks they need.
     */
    fun onStart(placeholder: Drawable?) {}

    fun onSuccess(result: Drawable?) {}

    fun onError(error: Drawable?) {}
}
