/*
 * Stacks three tinted dots in a FrameLayout at start, center and end gravity, then runs one
 * AnimatorSet that raises each dot's alpha in turn and fades the whole view out. When a cycle ends
 * and isStopped is false, resetDots is posted for the next animation frame. It zeroes the dots,
 * restores the view's alpha and restarts the set if the view is shown, so the cycle loops.
 * onVisibilityAggregated starts or stops the loop only when visibility changes, and detaching from
 * the window cancels it.
 */
package com.renvalio.menu.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import theme.attrColor
import designsystem.R as DesignR
import menu.R

/**
 * Animates three dots fading in from start to end
 *
 * Visibility triggers starting and stopping of the animations
 */
class DotProgress(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var startDot: ImageView
    private lateinit var centerDot: ImageView
    private lateinit var endDot: ImageView
    private lateinit var animatorSet: AnimatorSet
    /**
     * The end listener checks this flag, so only a loop that has not been stopped schedules
     * another cycle.
     */
    private var isStopped = true

    // Resource id, resolved to a color when the dots are created
    private var dotColor: Int = DesignR.attr.jetColorContentInteractiveDark

    /**
     * Starts false, so the first visible report counts as a change.
     */
    private var lastVisible = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotProgress)
        if (attrs != null) {
            // Without attrs the default attribute id is kept.
            dotColor = typedArray.getResourceId(R.styleable.DotProgress_dotColor, dotColor)
        }
        typedArray.recycle()
        startDot = createDot()
        addView(startDot, createLayoutParams().also { it.gravity = Gravity.START })
        centerDot = createDot()
        addView(centerDot, createLayoutParams().also { it.gravity = Gravity.CENTER_HORIZONTAL })
        endDot = createDot()
        addView(endDot, createLayoutParams().also { it.gravity = Gravity.END })
        // Built after the dots exist, because each ObjectAnimator targets the dot instances
        // assigned above.
        animatorSet = createAnimatorSet()
        resetDots()
    }

    private fun resetDots() {
        animatorSet.cancel()
        // Restores the view's alpha, which the fade-out step leaves at 0.
        alpha = 1f
        startDot.alpha = 0f
        centerDot.alpha = 0f
        endDot.alpha = 0f
        // Only a shown view loops: the first visible aggregation starts a view created hidden.
        if (isShown) startAnimation()
    }

    /**
     * One cycle is three 100 ms dot fade-ins (300 ms), then a 1000 ms delay and a 300 ms fade-out,
     * 1600 ms in all, before the end listener runs.
     */
    private fun createAnimatorSet(): AnimatorSet {
        return AnimatorSet().apply {
            playSequentially(
                AnimatorSet().apply {
                    playSequentially(
                        ObjectAnimator.ofFloat(startDot, View.ALPHA, FROM_ALPHA, TO_ALPHA).apply {
                            duration = ANIMATION_DURATION_MILLIS
                        },
                        ObjectAnimator.ofFloat(centerDot, View.ALPHA, FROM_ALPHA, TO_ALPHA).apply {
                            duration = ANIMATION_DURATION_MILLIS
                        },
                        ObjectAnimator.ofFloat(endDot, View.ALPHA, FROM_ALPHA, TO_ALPHA).apply {
                            duration = ANIMATION_DURATION_MILLIS
                        }
                    )
                },
                ObjectAnimator.ofFloat(this@DotProgress, View.ALPHA, TO_ALPHA, FROM_ALPHA).apply {
                    duration = FADE_OUT_DURATION_MILLIS
                    startDelay = FADE_OUT_START_DELAY_MILLIS
                }
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isStopped) {
                        // Posting restarts the set on the next animation frame instead of from
                        // inside its own end callback.
                        postOnAnimation(::resetDots)
                    }
                }
            })
        }
    }

    private fun createDot(): ImageView {
        return ImageView(context).also {
            it.setImageDrawable(
                ResourcesCompat.getDrawable(it.resources, R.drawable.vd_progress_dot, it.context.theme)
            )
            // dotColor holds an attribute id, resolved against the current theme here.
            it.setColorFilter(it.context.attrColor(dotColor))
        }
    }

    private fun createLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    private fun startAnimation() {
        isStopped = false
        animatorSet.start()
    }

    private fun stopAnimation() {
        // Set before cancel, because cancelling fires onAnimationEnd and the listener must already
        // see the stop.
        isStopped = true
        animatorSet.cancel()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible != lastVisible) {
            lastVisible = isVisible
            if (isVisible) {
                // resetDots may already start the loop when isShown is true; the isStopped check
                // keeps it from being started a second time.
                resetDots()
                if (isStopped) startAnimation()
            } else {
                stopAnimation()
            }
        }
    }

    companion object {
        /**
         * The dots animate from FROM_ALPHA to TO_ALPHA, and the whole view fades out the other
         * way.
         */
        private const val FROM_ALPHA = 0f
        private const val TO_ALPHA = 1f
        private const val ANIMATION_DURATION_MILLIS = 100L
        private const val FADE_OUT_DURATION_MILLIS = 300L
        private const val FADE_OUT_START_DELAY_MILLIS = 1000L
    }
}
