package com.raltetia.roktsdk.ui.views

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec

@get:SuppressLint("DrawAllocation")
val View.isLayoutMisSized: Boolean
    get() {
        // Remeasure with unbounded height first, so measuredHeight reflects the full content
        // rather than the current bounds.
        measureUnspecifiedAndLayout()
        val visibleRect = Rect().apply { getLocalVisibleRect(this) }
        return measuredHeight != visibleRect.height() || measuredWidth != visibleRect.width()
    }

/**
 * Returns true when the attached view is only partly visible on screen.
 */
val View.isViewCutOff: Boolean
    get() {
        if (!isAttachedToWindow) {
            return false
        }

        val totalDrawingRect = Rect().apply { getDrawingRect(this) }
        val originalArea = (totalDrawingRect.height() * totalDrawingRect.width()).toFloat()
        // A zero-area view cannot be partly visible, and this also avoids dividing by zero.
        if (originalArea == 0f) {
            return false
        }

        val localVisibleRect = Rect()

        val wasVisiblePortionReturned: Boolean = getLocalVisibleRect(localVisibleRect)

        if (!wasVisiblePortionReturned) {
            // This is a view that has no visible portion (hidden)
            return false
        }

        // here, view.getLocalVisibleRect(localVisibleRect) has succeeded
        val visibleArea = (localVisibleRect.height() * localVisibleRect.width()).toFloat()

        // If we get to here, then this is a partially hidden view, so determine how much of it is cut off.
        val cutOffRatio = visibleArea / originalArea
        // At a 1.0 threshold, any lost area counts as cut off. For example, 90 of 100 px² visible
        // gives 0.9.
        return cutOffRatio < COMPONENT_CUTOFF_THRESHOLD_RATIO
    }

val View.isEffectivelyVisible: Boolean
    get() {
        // Any alpha below 1 counts as not visible.
        if (visibility != View.VISIBLE || alpha != 1f) {
            return false
        }
        // Walks up the parents; reaching a non-View parent ends the walk as visible.
        return (parent as? View)?.isEffectivelyVisible ?: true
    }

private fun View.measureUnspecifiedAndLayout() {
    // Width stays fixed at its current measured value; only height may grow.
    val widthMeasureSpec =
        MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
    val heightMeasureSpec =
        MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.UNSPECIFIED)

    measure(widthMeasureSpec, heightMeasureSpec)
    layout(left, top, right, bottom)
}

private const val COMPONENT_CUTOFF_THRESHOLD_RATIO = 1.0f
