package app.transition

import android.graphics.drawable.Drawable
import app.imageloading.TargetCallback

/** A [TargetCallback] that exposes its current drawable. */
interface TransitionTarget : TargetCallback {
    /**
     * Used as the crossfade's start drawable and may be null.
     */
    val drawable: Drawable?
}
