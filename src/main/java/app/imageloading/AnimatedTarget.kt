package app.imageloading

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.transition.TransitionTarget

/**
 * A base [ViewTarget] that starts or stops the current [Animatable] drawable
 * in response to lifecycle events.
 */
abstract class AnimatedTarget<out T : View> :
        ViewTarget<T>,
        TransitionTarget,
        DefaultLifecycleObserver {

    abstract override val drawable: Drawable?
    abstract fun drawDrawable(resource: Drawable?)

    /** Starts or stops the [Animatable] managed by this target. */
    protected fun updateAnimation() {
        (drawable as? Animatable)?.let { animatable ->
            if (started) {
                animatable.start()
            } else {
                animatable.stop()
            }
        }
    }

    /** Sets the given [Drawable] on this target. */
    protected fun setDrawable(resource: Drawable?) {
        (drawable as? Animatable)?.stop()
        // The outgoing drawable was stopped just above, so it stops animating once replaced. The
        // new one then runs only while the lifecycle is started.
        drawDrawable(resource)
        updateAnimation()
    }

    /**
     * This is the image-load start, not the lifecycle onStart below. It shows the placeholder.
     */
    override fun onStart(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    override fun onSuccess(result: Drawable?) {
        setDrawable(result)
    }

    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    /**
     * This stays false until the lifecycle onStart, so drawables set before then stay stopped.
     */
    private var started = false
}
