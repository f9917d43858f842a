/*
 * A collapsible note that shows its text in an ellipsized short view and, on a tap anywhere on the
 * note, animates its own height, cross-fades to a full-text view and rotates a chevron. Setting
 * text clears the measured full height and registers a one-shot layout listener, which records the
 * collapsed height and then has measureFullHeight size the full text with a StaticLayout, hiding
 * the expand control when the text takes one line. toggle chooses start and end heights by
 * comparing the live height with shortHeight, and it blocks further taps until its animator set
 * ends. The expanded flag survives recreation through SavedState; when a measurement pass runs
 * while it is true, the full text is shown without animation.
 */
package com.renvalio.menu.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import android.view.animation.AnticipateInterpolator

import app.resources4.LayoutResources
import app.resources4.ViewIds

/**
 * onFinishInflate binds the child views that the init block adds, so the lateinit fields are
 * usable only after inflation has finished.
 */
class MenuNote constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Both text views always hold the same string; they differ only in how much of it they show.
     */
    var text: String = ""
        set(value) {
            field = value
            shortText.text = value
            fullText.text = value
            // Heights are read on the next layout pass. A new text is measured again, so a reused
            // note does not keep the full height of its earlier text.
            fullHeight = -1
            // The listener fires after the next layout, when shortText has a width, which
            // measureFullHeight needs as its wrap width.
            addShortTextLayoutListener()
        }

    private lateinit var shortText: TextView

    // -1 until measured
    private var shortHeight = -1
    private lateinit var fullText: TextView

    // -1 until measured
    private var fullHeight = -1
    private lateinit var expandButton: ImageView
    /**
     * Flips at the start of toggle, before the animation runs, and is the only state that
     * SavedState keeps.
     */
    private var expanded = false
    /**
     * False while an animation runs and after hideExpandControl finds one-line text.
     */
    private var expandable = true

    init {
        LayoutInflater.from(context).inflate(LayoutResources.item_restaurant_note, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        shortText = findViewById(ViewIds.shortText)
        fullText = findViewById(ViewIds.fullText)
        expandButton = findViewById(ViewIds.expandButton)

        // The full text starts hidden and transparent so a collapsed note shows only shortText;
        // toggle makes it visible before fading it in.
        fullText.visibility = View.GONE
        fullText.alpha = 0f
        setOnClickListener(::onClickToggle)
    }

    /**
     * Heights are not saved; they are measured again after the view is recreated.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).also {
            it.expanded = expanded
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state this view did not write is passed to the parent unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // Nothing is redrawn here; measureFullHeight applies the expanded look the next time it
        // runs with fullHeight unmeasured.
        expanded = state.expanded
    }

    /**
     * Reassigning layoutParams requests a new layout, so each animation frame resizes the note to
     * the animated height.
     */
    private fun applyHeightAnimation(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Int
        val params = layoutParams
        params.height = animatedValue
        layoutParams = params
    }

    private fun onClickToggle(view: View) {
        toggle()
    }

    private fun toggle() {
        // Blocked while an animation runs and while the text fits on one line.
        if (!expandable) return

        // Made visible even when collapsing so it can fade out; afterwards it stays VISIBLE with
        // alpha 0.
        fullText.visibility = View.VISIBLE

        val animation = AnimatorSet()
        animation.playTogether(
            getHeightAnimator(),
            getTextAlphaAnimator(),
            getChevronAnimator(),
        )
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                expandable = true
            }
        })
        // expanded flips only after the animators were built, so the alpha and chevron animators
        // read the state before the tap: a collapsed note fades the full text to 1 and turns the
        // chevron to 180.
        animation.start()
        expandable = false
        expanded = !expanded
    }

    /**
     * AnticipateInterpolator first moves slightly backward, so the height briefly passes beyond
     * its start value before moving to the end value.
     */
    private fun getHeightAnimator(): Animator = ValueAnimator.ofInt(getStartHeight(), getEndHeight()).apply {
        addUpdateListener(::applyHeightAnimation)
        duration = 400L
        interpolator = AnticipateInterpolator()
    }

    /**
     * At exactly shortHeight the note grows, and at any other height it shrinks. Example: short
     * 120, full 300; height 120 animates 120 to 300, height 300 animates 300 to 120.
     */
    private fun getStartHeight() = if (height == shortHeight) shortHeight else fullHeight

    private fun getEndHeight() = if (height == shortHeight) fullHeight else shortHeight

    private fun getTextAlphaAnimator(): AnimatorSet {
        val shortFade = if (expanded) 1f else 0f
        val fullFade = if (expanded) 0f else 1f

        // The set's duration is applied to both child fades.
        return AnimatorSet().apply {
            duration = 400L
            // With a single value, ObjectAnimator starts from the view's current alpha.
            val shortAnimator = ObjectAnimator.ofFloat(shortText, "alpha", shortFade)
            val fullAnimator = ObjectAnimator.ofFloat(fullText, "alpha", fullFade)
            playTogether(shortAnimator, fullAnimator)
        }
    }

    private fun getChevronAnimator(): Animator {

        expandButton.pivotX = (expandButton.width / 2).toFloat()
        expandButton.pivotY = (expandButton.height / 2).toFloat()

        // With a single value the rotation starts from its current angle, so repeated toggles
        // alternate between 180 and 0.
        val finalRotation = if (expanded) 0f else 180f

        return ObjectAnimator.ofFloat(expandButton, "rotation", finalRotation)
    }

    private fun addShortTextLayoutListener() {
        shortText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first call so the measurement runs once per text change, although
                // global layout fires on every layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // While expanded, the note's height is the full height, so it is recorded as the
                // short height only if none exists yet.
                if (!expanded || shortHeight == -1) {
                    shortHeight = height
                }

                measureFullHeight()
            }
        })
    }

    private fun addFullTextLayoutListener() {
        fullText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Replaces the StaticLayout estimate with the laid-out height of fullText plus the
                // note's vertical padding.
                fullHeight = paddingTop + paddingBottom + fullText.height
            }
        })
    }

    private fun measureFullHeight() {
        // Runs only after a text change; a measured height is kept until the next one.
        if (fullHeight == -1) {

            val vPadding = paddingTop + paddingBottom
            // shortText's laid-out width is the wrap width, so this must run after layout or the
            // width is 0.
            val maxWidth = shortText.width
            val charSequence = fullText.text.toString()
            val textPaint = fullText.paint
            val staticLayout = buildStaticLayout(charSequence, maxWidth, textPaint)
            // Example: padding 16 top and 16 bottom with a layout 200 high gives fullHeight 232.
            fullHeight = vPadding + staticLayout.height

            // A single line has nothing more to reveal, so the control is hidden and toggling
            // stops.
            if (staticLayout.lineCount == 1) {
                hideExpandControl()
            } else if (expandButton.visibility == View.GONE) {
                // An earlier one-line text hid the control; this text needs it back.
                expandButton.visibility = View.VISIBLE
                shortText.ellipsize = TextUtils.TruncateAt.END
                expandable = true
            }

            // Shows the restored expanded state without an animation; the exact height is read
            // from fullText on the next layout.
            if (expanded) {
                addFullTextLayoutListener()

                fullText.visibility = View.VISIBLE
                fullText.alpha = 1.0f
                shortText.alpha = 0.0f
                getChevronAnimator().start()
            }
        }
    }

    /**
     * Clearing the ellipsis lets the single line show without truncation.
     */
    private fun hideExpandControl() {
        expandButton.visibility = View.GONE
        shortText.ellipsize = null
        expandable = false
        background = null
    }

    /**
     * Adds one byte for expanded after the parent's view state; the Parcel constructor must read
     * fields in the same order that writeToParcel writes them.
     */
    class SavedState : BaseSavedState {
        var expanded = false

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel) : super(source) {
            expanded = source.readByte() != 0.toByte()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeByte(if (expanded) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
