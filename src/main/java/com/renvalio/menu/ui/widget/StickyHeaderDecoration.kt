package com.renvalio.menu.ui.widget

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * Implementation of Sticky Headers fully-independent of Stable IDs used.
 */
internal class StickyHeaderDecoration(
    private val adapter: ItemDelegate
) : RecyclerView.ItemDecoration() {
    /**
     * Heights from the latest measure, or 0 when no header of that level applies. isTouchOnHeader
     * sums them without any push offset.
     */
    private var primaryHeaderHeight = 0
    private var secondaryHeaderHeight = 0

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)
        if (adapter.getItemCount() == 0 || parent.childCount == 0) return
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // -1 is RecyclerView.NO_POSITION, as for a child not bound to the adapter; nothing is
        // drawn then.
        if (topChildPosition == -1) return
        // createStickyHeader only measures the primary header and returns its draw step. The
        // secondary header is drawn first, so the primary one, drawn last, covers it where they
        // overlap.
        val (bottom, draw) = createStickyHeader(parent, topChildPosition)
        drawStickyHeader(canvas, parent, bottom)
        draw(canvas)
    }

    private fun createStickyHeader(
        parent: RecyclerView,
        topChildPos: Int
    ): Pair<Float, (Canvas) -> Unit> {
        // First draw a header if there is one
        val headerPosition = findHeaderPosition(topChildPos, true)
        // Zeroing the height keeps isTouchOnHeader from counting a primary header that is no
        // longer drawn.
        if (headerPosition == -1) {
            primaryHeaderHeight = 0
            return 0f to { _: Canvas -> }
        }
        val header = adapter.createPlaceholderView(headerPosition, parent)
        val headerHeight = measureHeader(parent, header, true)

        // Offset canvas for the next Header to be drawn
        var contactPoint = 0f
        // Looks for the child under the primary header's bottom edge, at y = headerHeight.
        findHeaderChild(parent, headerHeight, headerPosition, true, 0)
            ?.let { secondHeader ->
                if (parent.getChildAdapterPosition(secondHeader) != RecyclerView.NO_POSITION &&
                    adapter.isHeaderPosition(parent.getChildAdapterPosition(secondHeader))
                ) {
                    // contactPoint starts at 0 and can only go negative, which pushes the primary
                    // header up once the next header comes within its height. For example, height
                    // 48 and a next header top of 30 give -18.
                    contactPoint =
                        min(contactPoint, (secondHeader.top - header.height).toFloat())
                }
            }
        // The first value is the primary header's drawn bottom (30 in the example above), used as
        // the top of the secondary header.
        return contactPoint + headerHeight to { canvas -> drawHeaderAt(canvas, header, contactPoint) }
    }

    /**
     * Draws a different styled item potentially Sticky and replacing previously drawn Items and Headers/Footers
     */
    private fun drawStickyHeader(canvas: Canvas, parent: RecyclerView, primaryBottom: Float) {
        // Only a LinearLayoutManager gets a secondary header.
        val layoutManager = (parent.layoutManager as? LinearLayoutManager) ?: return

        val stickyItem = findFirstHeaderPosition(parent, layoutManager, primaryBottom)
        if (stickyItem == -1) return
        // Walks back from the sticky item to the footer at or above it, drawn as the secondary
        // header.
        val secondHeaderPosition = findHeaderPosition(stickyItem, false)
        if (secondHeaderPosition == -1) {
            secondaryHeaderHeight = 0
            return
        }

        // Create the secondary header view and measure it
        val header = adapter.createItemView(secondHeaderPosition, parent)
        val headerHeight = measureHeader(parent, header, false)

        // Draw it below the primary header, pushed up by the next one if needed
        val contactPoint =
            calculatePushOffset(parent, secondHeaderPosition, header, primaryBottom, headerHeight)
        drawHeaderAt(canvas, header, contactPoint)
    }

    // Calculates how much the moving header should travel to cover the previous one check if the header has moved
    // completely off the screen
    private fun calculatePushOffset(
        parent: RecyclerView,
        secondaryPos: Int,
        secondaryView: View,
        primaryBottom: Float,
        currentSecondaryHeight: Int,
    ): Float {
        val currentFooterHolder = parent.findViewHolderForAdapterPosition(secondaryPos)
        val currentFooter = currentFooterHolder?.itemView
        var contactPoint2 = primaryBottom

        // If the Header that is currently being displayed is not at the top, then its current Footer is bottomed out
        // Therefore, topped out at where the Primary Header finished drawing:
        if (currentFooter != null && currentFooter.top > contactPoint2) {
            contactPoint2 = min(currentFooter.top.toFloat(), contactPoint2)
        } else {
            // Finds the child spanning the secondary header's bottom edge, measured relative to
            // primaryBottom.
            val nextHeaderBelowContactPointOfPrimaryHeader = findHeaderChild(
                parent,
                contactPoint2.toInt() + currentSecondaryHeight,
                secondaryPos,
                false,
                contactPoint2.toInt()
            )
            if (nextHeaderBelowContactPointOfPrimaryHeader != null) {
                val h = parent.getChildAdapterPosition(nextHeaderBelowContactPointOfPrimaryHeader)
                if (h != RecyclerView.NO_POSITION &&
                    adapter.isFooterPosition(h)
                ) {
                    // Only the returned offset is used; drawing onto this bitmap-less Canvas shows
                    // nothing on screen.
                    val c = Canvas()
                    // The secondary header moves up as the next footer reaches it. With
                    // primaryBottom 48, height 40 and footer top 70, min(48, 70 - 40) gives 30.
                    contactPoint2 = drawPushingHeader(
                        c, secondaryView, nextHeaderBelowContactPointOfPrimaryHeader,
                        contactPoint2.toInt()
                    )
                }
            }
        }
        // The result never lies below primaryBottom.
        return contactPoint2
    }

    private fun drawHeaderAt(canvas: Canvas, header: View, top: Float) {
        // restoreToCount in finally undoes the translate even when draw throws, so later drawing
        // on this canvas is not shifted.
        val saveCount = canvas.save()
        canvas.translate(0f, top)
        try {
            header.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    // A header of the same level, other than the current one, is treated as having the current header's height
    private fun calculateHeaderOffset(
        childAdapterPos: Int,
        currentHeaderPos: Int,
        isPrimary: Boolean,
        currentHeaderHeight: Int,
        childHeight: Int
    ): Int {
        if (childAdapterPos == currentHeaderPos) {
            return 0
        }
        if (if (isPrimary) adapter.isHeaderPosition(childAdapterPos) else adapter.isFooterPosition(childAdapterPos)) {
            // Another header of the same level is treated as currentHeaderHeight tall. With
            // current 48 and child 40, +8 is added to the child's bottom.
            return currentHeaderHeight - childHeight
        }
        return 0
    }

    /**
     * Find the Child that resides at the point where the header at [currentHeaderPos] and the next header will
     * contact each other, measured relative to [stickyTop].
     */
    private fun findHeaderChild(
        parent: RecyclerView,
        contactPoint: Int,
        currentHeaderPos: Int,
        isPrimary: Boolean,
        stickyTop: Int
    ): View? {
        var header: View? = null
        val currentHeaderHeightUsed =
            if (isPrimary) primaryHeaderHeight else secondaryHeaderHeight
        // Contact point and child tops are compared relative to stickyTop; with stickyTop 0 they
        // are plain y values.
        val relativeContactPoint = contactPoint - stickyTop

        // Loop thru all the children to see which one is sitting right at the contact point
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: continue
            val adapterPos = parent.getChildAdapterPosition(child)
            if (adapterPos == RecyclerView.NO_POSITION) {
                continue
            }

            val heightOffset = calculateHeaderOffset(
                adapterPos,
                currentHeaderPos,
                isPrimary,
                currentHeaderHeightUsed,
                child.height
            )
            // Children below the top edge take the height offset of a header into account
            val footerBottom = if (child.top > 0) {
                child.bottom + heightOffset
            } else {
                child.bottom
            }
            // Bring the top relative to the sticky top
            val top = child.top - stickyTop
            // Determine if this child spans the contact point
            if (footerBottom - stickyTop > relativeContactPoint && top <= relativeContactPoint) {
                // Found the Header that is contacting the current Header
                header = child
                // The first child in layout order that spans the contact point wins; null when
                // none does.
                break
            }
        }
        return header
    }

    private fun findHeaderPosition(position: Int, isPrimary: Boolean): Int {
        // Scans backwards, so cost grows with the distance to the previous header; -1 when none
        // exists at or above position.
        for (i in position downTo 0) {
            if (if (isPrimary) adapter.isHeaderPosition(i) else adapter.isFooterPosition(i)) {
                return i
            }
        }
        return -1
    }

    private fun findFirstHeaderPosition(
        parent: RecyclerView,
        layoutManager: LinearLayoutManager,
        primaryBottom: Float
    ): Int {
        val topPadding = primaryBottom.toInt()
        val childCount = parent.childCount

        var stickyHeaderPosition = -1
        var previousFooter = -1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue

            // Child tops exclude the top padding before comparing with the primary header's
            // bottom.
            val childTop = child.top - parent.paddingTop
            val isChildAtThePointWhereTheStickerWillBe = childTop <= topPadding

            if (adapter.isFooterPosition(position)) {
                previousFooter = position
            }
            // The last child starting at or above primaryBottom decides. A footer is used as is;
            // otherwise the most recent footer seen before it is used, or -1 if none was seen.
            if (isChildAtThePointWhereTheStickerWillBe) {
                stickyHeaderPosition = if (!adapter.isFooterPosition(position)) {
                    previousFooter
                } else {
                    position
                }
            }
        }

        // Return the Footer that is currently moving. If no Footer is currently moving, then return the first visible item
        return if (stickyHeaderPosition == -1) {
            // With no footer found, the first visible item is returned and findHeaderPosition
            // walks back from it.
            layoutManager.findFirstVisibleItemPosition()
        } else stickyHeaderPosition
    }

    private fun measureHeader(
        parent: ViewGroup,
        header: View,
        isPrimary: Boolean
    ): Int {
        // Specs for parent (RecyclerView)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // An UNSPECIFIED height lets a WRAP_CONTENT header take its natural height without a cap
        // from the list.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Specs for children (headers)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Missing layout params count as MATCH_PARENT width and WRAP_CONTENT height.
        header.measure(childWidthSpec, childHeightSpec)
        val measuredHeight = header.measuredHeight
        if (isPrimary) {
            primaryHeaderHeight = measuredHeight
        } else {
            secondaryHeaderHeight = measuredHeight
        }
        // The view is laid out at 0,0 so it can be drawn; its place on screen comes only from the
        // canvas translation.
        header.layout(0, 0, header.measuredWidth, measuredHeight)
        return measuredHeight
    }

    private fun drawPushingHeader(
        canvas: Canvas,
        currentHeader: View,
        nextHeader: View,
        stickyTop: Int
    ): Float {
        canvas.save()
        // min keeps the header at stickyTop until the next header's top is closer than the
        // header's height.
        val t = min(
            stickyTop.toFloat(),
            nextHeader.top - currentHeader.height - 0f
        )
        canvas.translate(0f, t)
        currentHeader.draw(canvas)
        canvas.restore()
        return t
    }

    /**
     * Should be used only after the Decorator was drawn to the Canvas.
     * @return whether this motion event is on the sticky headers
     */
    fun isTouchOnHeader(event: MotionEvent): Boolean =
        event.y <= primaryHeaderHeight + secondaryHeaderHeight
}
