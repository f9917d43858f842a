/*
 * Adds a draggable floating bug button to activities in debug builds, and tapping it opens the
 * debug screen. Nothing starts until initializeDebugAccess runs: it checks the build and UI-test
 * flags, then registers this object once through registerCallBacks. After that, onActivityCreated
 * adds the button to each new activity that has the preference on or is a WeldeTorListener. The
 * button's touch listener passes taps to a GestureDetector and moves the view itself for drags.
 */
package app.debug.access

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import app.nav.core.Navigator
import app.weldetor.repository.WeldeTorListener
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import debug.flags.DebugActivityFlags
import drawables.PieIconIds
import java.util.concurrent.atomic.AtomicBoolean

/**
 * registerCallBacks decides where the callbacks get registered; the secondary constructor binds it
 * to an Application.
 */
class DebugAccessCallbacks(
    private val jetBuildConfig: JetBuildConfig,
    private val appComponentConfig: AppComponentConfig,
    private val navigator: Navigator,
    private val debugPreferences: DebugPreferences,
    private val registerCallBacks: (Application.ActivityLifecycleCallbacks) -> Unit,
) : Application.ActivityLifecycleCallbacks {

    constructor(
        application: Application,
        jetBuildConfig: JetBuildConfig,
        appComponentConfig: AppComponentConfig,
        navigator: Navigator,
        debugPreferences: DebugPreferences,
    ) : this(
        jetBuildConfig = jetBuildConfig,
        appComponentConfig = appComponentConfig,
        navigator = navigator,
        debugPreferences = debugPreferences,
        registerCallBacks = { callbacks -> registerCallback(application, callbacks) },
    )

    /**
     * Set by the first successful initializeDebugAccess call, so the callbacks are registered at
     * most once even if several threads call it.
     */
    private val initialized = AtomicBoolean(false)

    fun initializeDebugAccess() {
        // Release builds and UI test runs return before the flag changes, so nothing is registered
        // and no button appears.
        if (!jetBuildConfig.isDebug || appComponentConfig.isRunningUiTest) return
        // Only the first caller gets past compareAndSet, so no activity gets two buttons from a
        // duplicate registration.
        if (!initialized.compareAndSet(false, true)) return

        registerCallBacks(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addDebugButton(activity: Activity) {
        // Offset from the finger to the view's left and top, set on ACTION_DOWN and read on each
        // ACTION_MOVE of the same button.
        var dX = 0F
        var dY = 0F

        // The detector reports only confirmed single taps, so a drag that moves past the touch
        // slop does not open the debug screen.
        val tapGestureDetector = GestureDetector(
            activity,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    navigator.navigate(activity, DebugActivityFlags())
                    return true
                }
            },
        )

        ImageButton(activity).apply {
            setImageResource(PieIconIds.ic_pie_technology_bug)

            // Highlight color used by the ripple
            val lightGray = -0x333334
            val highlightColor = ColorStateList.valueOf(lightGray)

            // Create a ShapeDrawable for rippleDrawable, sized like the button
            val rippleDrawable = RippleDrawable(
                highlightColor,
                null,
                ShapeDrawable(OvalShape()).apply {
                    intrinsicHeight = height
                    intrinsicWidth = width
                    paint.color = Color.WHITE
                },
            )

            // Create a ShapeDrawable for the background
            val backgroundDrawable = ShapeDrawable(OvalShape()).apply {
                // This is the first layer in the LayerDrawable, so it is drawn beneath the ripple.
                paint.color = Color.BLUE
            }

            // Combine the drawables into a LayerDrawable
            val layerDrawable = LayerDrawable(
                arrayOf(
                    backgroundDrawable,
                    rippleDrawable,
                ),
            )

            // foreground color
            this.imageTintList = ColorStateList.valueOf(Color.WHITE)
            // background
            this.background = layerDrawable

            // Returning true consumes every event, so the button's own click handling never runs;
            // the pressed state is set by hand to drive the ripple.
            setOnTouchListener { view, motionEvent ->
                tapGestureDetector.onTouchEvent(motionEvent)
                // Raw coordinates are relative to the screen, so they stay steady while the view
                // moves under the finger.
                val x = motionEvent.rawX
                val y = motionEvent.rawY

                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.isPressed = true
                        // Example: view.x 500 and rawX 530 give dX -30; moving the finger to 600
                        // places the view at 570, which keeps the grab point.
                        dX = view.x - x
                        dY = view.y - y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        view.animate()
                            .x((x + dX))
                            .y(y + dY)
                            .setDuration(0)
                            .start()
                    }

                    else -> view.isPressed = false
                }
                true
            }

            // Create layout parameters for the button
            val layoutParams: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(100, 100).apply {
                    // Sizes and margins are raw pixels: 100 by 100, pinned to the bottom end, with
                    // a right margin of 32 and a bottom margin of 256.
                    gravity = Gravity.BOTTOM or Gravity.END
                    val horizontalMargin = 16
                    val verticalMargin = 256
                    setMargins(horizontalMargin, 0, horizontalMargin * 2, verticalMargin)
                }

            (activity.window.decorView as ViewGroup).addView(
                this,
                layoutParams,
            )
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Any exception, such as a failed cast of the decor view, is swallowed so the activity is
        // still created.
        try {
            // Shown when enabled in preferences, and always on WeldeTorListener activities.
            if (debugPreferences.isDebugAccessEnabled() || activity is WeldeTorListener) {
                addDebugButton(activity)
            }
        } catch (e: Exception) {
            // the debug button is best-effort; failures are ignored
        }
    }

    /**
     * Other lifecycle events need no work.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private fun registerCallback(
            application: Application,
            callbacks: Application.ActivityLifecycleCallbacks,
        ) {
            application.registerActivityLifecycleCallbacks(callbacks)
        }
    }
}
