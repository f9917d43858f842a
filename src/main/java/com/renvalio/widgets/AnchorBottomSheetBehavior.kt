/*
 * A CoordinatorLayout behavior that moves a bottom sheet child between anchored, expanded,
 * collapsed and, when hideable, hidden resting tops. A ViewDragHelper handles direct drags, and
 * nested scroll callbacks from the first NestedScrollingChild found inside the sheet handle
 * scrolls over the content. onLayoutChild must run before the other methods. It records the parent
 * height, computes the expanded and collapsed offsets, places the child for the current state, and
 * creates the drag helper and the weak references that the touch and scroll methods dereference.
 * When a drag is released or a nested scroll stops, the code picks a target state from the last
 * stable state and the current top. SettleRunnable then animates the sheet to that target, and the
 * final state is reported to the registered callbacks.
 */
package com.renvalio.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import resources.Styleable
import java.lang.ref.WeakReference
import java.util.Vector
import kotlin.math.abs
import kotlin.math.max

/**
 * V only types the weak reference to the laid-out child; the behavior itself is declared for any
 * View, and onLayoutChild casts the child to V.
 */
class AnchorBottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<View> {
    // Sheet states: 1 dragging, 2 settling, 3 anchored, 4 expanded, 5 collapsed, 6 hidden
    private var state = 3
    /**
     * The resting state that release and stop-scroll thresholds are measured from; every
     * assignment stores only 3, 4, 5 or 6, never the transient dragging or settling codes.
     */
    private var lastStableState = 3

    /**
     * Created lazily by addBottomSheetCallback; while it is null, slide and state dispatch are
     * skipped entirely.
     */
    private var callbacks: Vector<BottomSheetCallback>? = null

    private var hideable = false

    /**
     * Set on ACTION_DOWN when the touch lands outside the sheet and not on its scrolling child;
     * while true, interception and onTouchEvent decline the gesture until UP or CANCEL clears it.
     */
    private var ignoreEvents: Boolean = false

    private var parentHeight: Int = 0
    private var peekHeight: Int = 0

    /**
     * Absolute top in pixels of the anchored sheet, measured from the parent's top rather than as
     * a fraction; when inflated from XML it is replaced by the attribute, which defaults to 0.
     */
    private var anchorPoint: Int = 900

    /**
     * When false, downward movement is blocked once it passes anchorPoint; nothing in this class
     * assigns it, so it stays true.
     */
    private var isOverscrollAllowed: Boolean = true
    /**
     * Collapsed and expanded tops in parent coordinates, recomputed on every layout pass.
     */
    private var collapsedOffset: Int = 0
    private var expandedOffset: Int = 0

    constructor() {}
    /**
     * Layout inflation passes attrs; enabling the workaround installs a BottomSheetTouchHandler
     * that sees intercepted events before the drag logic does.
     */
    constructor(
        context: Context, attrs: AttributeSet?,
        isInvisibleToolbarWorkaroundEnabled: Boolean = false
    ) :
            super(context, attrs) {
        if (isInvisibleToolbarWorkaroundEnabled) {
            invisibleToolbarWorkaround = BottomSheetTouchHandler()
        }
        val array = context.obtainStyledAttributes(attrs, Styleable.AnchorBottomSheetBehavior)
        if (attrs != null) {

            anchorPoint =
                array.getDimensionPixelSize(
                    Styleable.AnchorBottomSheetBehavior_anchorPoint,
                    0
                )

            setPeekHeight(
                array.getDimensionPixelSize(
                    Styleable.AnchorBottomSheetBehavior_peekHeight,
                    0
                )
            )

            hideable =
                array.getBoolean(
                    Styleable.AnchorBottomSheetBehavior_hideable,
                    false
                )

            // Runs before any layout, so viewRef is still null and setState only stores a valid
            // code; an unknown value is ignored and the state stays 3.
            setState(
                array.getInt(
                    Styleable.AnchorBottomSheetBehavior_sheetDefaultState,
                    3
                )
            )
        }
        // The typed array is recycled even when attrs is null and nothing was read from it.
        array.recycle()
    }

    /**
     * Sets the height of the bottom sheet when it is collapsed.
     *
     * @param peekHeight The height of the collapsed bottom sheet in pixels.
     * @attr ref Styleable#AnchorBottomSheetBehavior_peekHeight
     */
    fun setPeekHeight(peekHeight: Int) {
        // Negative heights become 0. collapsedOffset uses parentHeight, which stays 0 until the
        // first layout, and onLayoutChild recomputes it anyway; with parentHeight 2000 and peek
        // 300 it becomes 1700.
        this.peekHeight = max(0, peekHeight)
        collapsedOffset = parentHeight - peekHeight
    }

    /**
     * Sets the state of the bottom sheet. The bottom sheet will transition to that state with
     * animation.
     *
     * @param state One of the anchored (3), expanded (4) or collapsed (5) states,
     * or hidden (6) when the sheet is hideable.
     */
    fun setState(state: Int) {
        // Requesting the current state does nothing, including a repeated request for the state
        // the sheet is settling toward.
        if (state != this.state) {
            val ref = viewRef
            // Before the first layout there is no view to move, so only the resting codes are kept
            // for onLayoutChild to apply.
            if (ref == null) {
                // The view is not laid out yet; store the state and let onLayoutChild handle it later
                if (state == 5 ||
                    state == 4 ||
                    state == 3 ||
                    hideable && state == 6
                ) {
                    this.state = state
                    lastStableState = state
                }
                return
            }
            val child: View = ref.get() ?: return
            // getTopForState throws for 1, 2, and for 6 when the sheet is not hideable, before any
            // field is changed.
            val top: Int = getTopForState(state)
            lastStableState = state
            // Settling is reported first. smoothSlideViewTo returns true when movement is needed,
            // and SettleRunnable then drives the frames. If the sheet is already at the target
            // top, the final state is set at once.
            setStateInternal(2)
            if (viewDragHelper!!.smoothSlideViewTo(child, child.left, top)) {
                ViewCompat.postOnAnimation(child, SettleRunnable(child, state))
            } else {
                setStateInternal(state)
            }
        }
    }

    fun getState(): Int {
        return this.state
    }

    /**
     * Apart from pre-layout setState, this is the only writer of state. Duplicate codes return
     * early, so callbacks see each change once. It relies on viewRef having been set by
     * onLayoutChild.
     */
    private fun setStateInternal(state: Int) {
        if (this.state == state) {
            return
        }
        this.state = state

        val bottomSheet: View? = viewRef!!.get()
        if (bottomSheet != null && callbacks != null) {
            dispatchOnStateChanged(bottomSheet, state)
        }
    }


    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // First let the parent lay it out
        if (state != 1 && state != 2) {
            // Copies fitsSystemWindows from the parent so that the sheet receives the same window
            // insets.
            if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                ViewCompat.setFitsSystemWindows(child, true)
            }
            parent.onLayoutChild(child, layoutDirection)
        }
        // Offset the bottom sheet
        parentHeight = parent.height
        // The expanded top puts the sheet's bottom at the parent's bottom. For example, a parent
        // of 2000 and a child of 1500 give 500; a child taller than the parent clamps to 0.
        expandedOffset = max(0, parentHeight - child.height)

        // The collapsed top is never above the expanded top. Peek 300 gives max(1700, 500) = 1700,
        // while peek 1800 gives max(200, 500) = 500.
        collapsedOffset = max(parentHeight - peekHeight, expandedOffset)

        // offsetTopAndBottom shifts relative to where the parent just laid out the child; no
        // offset is applied while dragging or settling.
        if (state == 3) {
            ViewCompat.offsetTopAndBottom(child, anchorPoint)
        } else if (state == 4) {
            ViewCompat.offsetTopAndBottom(child, expandedOffset)
        } else if (hideable && state == 6) {
            ViewCompat.offsetTopAndBottom(child, parentHeight)
        } else if (state == 5) {
            ViewCompat.offsetTopAndBottom(child, collapsedOffset)
        }

        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }

        // References are refreshed on every layout so that they follow a re-created child.
        viewRef = WeakReference<V>(child as V)
        // May be null when the sheet contains no NestedScrollingChild; the nested scroll callbacks
        // then never match a target.
        nestedScrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent
    ): Boolean {

        if (!child.isShown) {
            return false
        }
        if (viewDragHelper == null) {
            return false
        }
        val action = MotionEventCompat.getActionMasked(event)
        // The handler may ask for a new state, carries touchStartedOutsideSheet between events and
        // can consume the event before any other handling.
        val workaround = invisibleToolbarWorkaround
        if (workaround != null) {
            val result = workaround.handleTouch(action, child, event, state, touchStartedOutsideSheet)
            if (result != null) {
                result.newState?.let { newState ->
                    setState(newState)
                }
                touchStartedOutsideSheet = result.touchStartedOutsideSheet
                if (result.consumed) {
                    return true
                }
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture clears the pointer recorded for the previous one before ACTION_DOWN
            // decides whether to set it again.
            resetActivePointerId()
            lastY = event.y
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val initialX = event.x.toInt()
                initialY = event.y.toInt()
                val currentNestedScrollingChild = nestedScrollingChildRef!!.get()
                // A touch on the scrolling content records its pointer and sets
                // touchingScrollingChild, so tryCaptureView refuses and nested scrolling moves the
                // sheet instead.
                if (currentNestedScrollingChild != null && parent.isPointInChildBounds(
                        currentNestedScrollingChild,
                        initialX,
                        initialY
                    )
                ) {
                    activePointerId = event.getPointerId(event.actionIndex)
                    touchingScrollingChild = true
                }
                // The gesture is ignored only when it did not start on the scrolling child and
                // also lies outside the sheet.
                ignoreEvents =
                    activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(
                        child,
                        initialX,
                        initialY
                    )

            }

            // Downward drags further than the anchor point are not intercepted when overscroll is not allowed
            MotionEvent.ACTION_MOVE -> {
                // The check compares one event's delta with anchorPoint, and returning here leaves
                // lastY unchanged for the next move.
                if (event.y - lastY > 0 && event.y - lastY > anchorPoint && !isOverscrollAllowed) return false
                lastY = event.y
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                touchingScrollingChild = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                // Reset the ignore flag
                if (ignoreEvents) {
                    ignoreEvents = false
                    return false
                }
            }
        }
        if (!ignoreEvents && viewDragHelper!!.shouldInterceptTouchEvent(event)) {
            return true
        }
        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        val scroll: View? = nestedScrollingChildRef!!.get()
        // This is the fallback described above. For example, with initialY 800, event.y 830 and a
        // slop of 24, the difference of 30 exceeds the slop and the event is intercepted.
        return (action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents
                && state != 1
                && !parent.isPointInChildBounds(
            scroll,
            event.x.toInt(),
            event.y.toInt()
        )
                && abs(initialY - event.y) > viewDragHelper!!.touchSlop)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Cleared at the start so that onStopNestedScroll settles only if a pre-scroll in this
        // sequence actually moved the sheet.
        nestedScrolled = false
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {

        // Only scrolls from the tracked scrolling child move the sheet.
        if (target === nestedScrollingChildRef!!.get()) {
            val currentTop: Int = child.top
            val newTop = currentTop - dy
            if (dy > 0) { // Upward
                // Finger moving up: the sheet rises before the content scrolls. For example, top
                // 600, expanded 500 and dy 150 give newTop 450, so 100 is consumed, the top stops
                // at 500, the state becomes 4, and 50 is left for the content.
                if (newTop < expandedOffset) {
                    consumed[1] = currentTop - expandedOffset
                    ViewCompat.offsetTopAndBottom(child, -consumed[1])
                    setStateInternal(4)

                } else {
                    consumed[1] = dy
                    ViewCompat.offsetTopAndBottom(child, -dy)
                    setStateInternal(1)
                }
            } else if (dy < 0) { // Downward
                // The sheet moves down only once the content cannot scroll further toward its top.
                // Unless the sheet is hideable, it stops at collapsedOffset.
                if (!ViewCompat.canScrollVertically(target, -1)) {
                    if (newTop > collapsedOffset && !hideable) {
                        consumed[1] = currentTop - collapsedOffset
                        ViewCompat.offsetTopAndBottom(child, -consumed[1])
                        setStateInternal(5)
                    } else {
                        consumed[1] = dy
                        ViewCompat.offsetTopAndBottom(child, -dy)
                        setStateInternal(1)
                    }
                    // Returning here skips the slide dispatch and leaves nestedScrolled as it was.
                    if (child.top > anchorPoint && !isOverscrollAllowed) {
                        return
                    }
                }
            }
            updateSlideOffset(child.top)
            nestedScrolled = true
            // Also applies to fling-driven pre-scrolls, ending them once the content reaches an
            // edge.
            preventNestedScrollAtEdge(dy, target, type)
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        // Uses the distance the content could not consume to decide whether a fling has hit an
        // edge.
        preventNestedScrollAtEdge(dyUnconsumed, target, type)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Consumes the fling for the tracked child in every state but expanded, so the content
        // does not fling while the sheet is partly open. When expanded, the base Behavior decides.
        return target === nestedScrollingChildRef!!.get() && (state != 4 || super.onNestedPreFling(
            coordinatorLayout,
            child,
            target,
            velocityX,
            velocityY
        ))
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        // A sheet already at the expanded top is marked expanded without animation, whatever the
        // target.
        if (child.top == expandedOffset) { // the sheet is already fully expanded
            this.setStateInternal(4)
            lastStableState = 4
        } else if (target === nestedScrollingChildRef!!.get() && nestedScrolled) {
            val targetState: Int
            val top: Int
            val top1: Int = child.top

            when (lastStableState) {
                // From collapsed, moving up more than a third of the way to the anchor goes to the
                // anchor. With collapsed 1700 and anchor 900, the threshold is 1700 - 266 = 1434,
                // so top 1400 anchors.
                5 -> if (top1 < collapsedOffset - (collapsedOffset - anchorPoint) / 3) {
                    top = anchorPoint
                    targetState = 3
                } else {
                    top = collapsedOffset
                    targetState = 5
                }

                // From expanded, the absolute top is compared with a third of anchorPoint. With
                // anchor 900, a top of 350 is past 300, so the sheet anchors.
                4 -> if (top1 > anchorPoint / 3) {
                    top = anchorPoint
                    targetState = 3

                } else {
                    top = expandedOffset
                    targetState = 4
                }

                else -> if (top1 >= anchorPoint * 2 / 3) {
                    if (top1 > (collapsedOffset - anchorPoint) / 3 + anchorPoint) {
                        top = collapsedOffset
                        targetState = 5
                    } else {
                        top = anchorPoint
                        targetState = 3
                    }


                } else {
                    top = expandedOffset
                    targetState = 4
                }
            }

            // Stored before the animation so that a gesture starting mid-settle measures from the
            // target.
            lastStableState = targetState
            if (viewDragHelper!!.smoothSlideViewTo(child, child.left, top)) {
                setStateInternal(2)
                ViewCompat.postOnAnimation(
                    child,
                    SettleRunnable(child, targetState)
                )
            } else {
                setStateInternal(targetState)
            }
            nestedScrolled = false
        }
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent
    ): Boolean {
        if (!child.isShown || viewDragHelper == null) {
            return false
        }
        when (MotionEventCompat.getActionMasked(event)) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                viewRef!!.get()?.let {
                    // While overscroll is disallowed, downward moves with the sheet below the
                    // anchor are consumed without reaching the drag helper.
                    if (event.y - lastY > 0 && it.top > anchorPoint && !isOverscrollAllowed) return true
                }
                lastY = event.y
            }
        }

        // A new DOWN during an active drag is consumed without being passed to the helper.
        if (state == 1 && event.actionMasked == MotionEvent.ACTION_DOWN) {
            return true
        }
        viewDragHelper!!.processTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            resetActivePointerId()
        }
        // After the touch slop, the sheet is captured explicitly, so drags the helper did not
        // capture on its own still move it.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && !ignoreEvents && abs(initialY - event.y) > viewDragHelper!!.touchSlop) {
            viewDragHelper!!.captureChildView(child, event.getPointerId(event.actionIndex))
        }
        // Returns true for the whole gesture unless it was marked as ignored on ACTION_DOWN.
        return !ignoreEvents
    }

    override fun onSaveInstanceState(coordinatorLayout: CoordinatorLayout, child: View): Parcelable? {
        super.onSaveInstanceState(coordinatorLayout, child)
        return null
    }

    /**
     * The same callback added twice is called twice; the list cannot be removed from in this
     * class.
     */
    fun addBottomSheetCallback(callback: BottomSheetCallback) {

        if (callbacks == null) {
            callbacks = Vector()
        }
        callbacks!!.add(callback)

    }

    /**
     * Maps a resting code to its top in parent coordinates; the values change after each layout.
     */
    private fun getTopForState(state: Int): Int {

        return if (state == 5) {
            collapsedOffset
        } else if (state == 3) {
            anchorPoint
        } else if (state == 4) {
            expandedOffset
        } else if (hideable && state == 6) {
            parentHeight
        } else {
            throw IllegalArgumentException("Illegal state argument: $state")
        }
    }

    /**
     * Takes effect in the next clamp, drag range or state request; a sheet that is already hidden
     * does not move.
     */
    fun setHideable(hideable: Boolean) {

        this.hideable = hideable

    }

    fun setAnchorPoint(anchorPoint: Int) {
        // An absolute top in pixels; the sheet does not move until the next layout or settle uses
        // it.
        this.anchorPoint = anchorPoint
    }

    /**
     * BottomSheetCallback defines the interface for bottom sheet callbacks.
     */
    abstract class BottomSheetCallback {
        /**
         * Called when the bottom sheet changes its sate.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state: dragging (1), settling (2), anchored (3),
         * expanded (4), collapsed (5) or hidden (6).
         */
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet The bottom sheet view.
         * @param slideOffset The new offset of this bottom sheet within [-1,1] range. Offset
         * increases as this bottom sheet is moving upward. From 0 to 1 the sheet is between collapsed and
         * expanded states and from -1 to 0 it is between hidden and collapsed states.
         */
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    /**
     * The offset is negative below the collapsed top and is scaled by the peek height. For
     * example, with collapsed 1700 and peek 300, a top of 1850 gives -0.5. Above collapsed, with
     * expanded 500, a top of 1100 gives 600/1200 = 0.5.
     */
    private fun updateSlideOffset(top: Int) {
        val bottomSheet: View? = viewRef!!.get()
        if (bottomSheet != null && callbacks != null) {
            if (top > collapsedOffset) {
                dispatchOnSlide(
                    bottomSheet,
                    (collapsedOffset - top).toFloat() / peekHeight
                )
            } else {
                dispatchOnSlide(
                    bottomSheet,
                    (collapsedOffset - top).toFloat() / (collapsedOffset - expandedOffset)
                )
            }
        }
    }

    /**
     * Callers check callbacks for null before calling this.
     */
    private fun dispatchOnSlide(bottomSheet: View, slideOffset: Float) {
        for (callback in callbacks!!) {
            callback.onSlide(bottomSheet, slideOffset)
        }
    }


    private fun dispatchOnStateChanged(bottomSheet: View, newState: Int) {
        for (callback in callbacks!!) {
            callback.onStateChanged(bottomSheet, newState)
        }
    }


    /**
     * Applies only to non-touch scrolls (flings). Once the content reaches the edge it is
     * travelling toward, the fling's nested scroll is stopped.
     */
    private fun preventNestedScrollAtEdge(dy: Int, target: View, type: Int) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val nestedScrollingChild = nestedScrollingChildRef!!.get()
            if (nestedScrollingChild != null) {
                if (dy < 0) {
                    if (isScrolledToTop(nestedScrollingChild)) {
                        ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
                    }
                } else if (dy > 0) {
                    if (isScrolledToBottom(nestedScrollingChild)) {
                        ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
                    }
                }
            }
        }
    }

    /**
     * Searches depth-first in child order and returns the first NestedScrollingChild found, which
     * may be the sheet itself.
     */
    private fun findScrollingChild(view: View?): View? {
        if (view is NestedScrollingChild) {
            return view
        }
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0 until count) {
                val scrollingChild = findScrollingChild(
                    view.getChildAt(i)
                )
                if (scrollingChild != null) {
                    return scrollingChild
                }
            }
        }
        return null
    }

    private fun isScrolledToTop(scroll: View): Boolean {
        return !scroll.canScrollVertically(-1)
    }

    private fun isScrolledToBottom(scroll: View): Boolean {
        return !scroll.canScrollVertically(1)
    }

    private val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        // Refuses a capture during an active drag, when the touch began on the scrolling content,
        // or when the sheet is expanded and the content can still scroll up for that pointer.
        // Otherwise it captures only the laid-out sheet.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            if (state == 1) {
                return false
            }
            if (touchingScrollingChild) {
                return false
            }
            if (state == 4 && activePointerId == pointerId) {
                val scroll = nestedScrollingChildRef!!.get()
                if (scroll != null && ViewCompat.canScrollVertically(scroll, -1)) { // Let the content scroll up
                    return false
                }
            }
            return viewRef != null && viewRef!!.get() === child
        }

        override fun onViewDragStateChanged(state: Int) {
            // Only the drag start is reported here; the settling and final states come from
            // onViewReleased and SettleRunnable.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(1)
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            updateSlideOffset(top)
        }

        // Vertical movement is kept between the expanded top and the collapsed top, or the
        // parent's bottom when the sheet is hideable.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return clamp(
                top,
                expandedOffset,
                if (hideable) parentHeight else collapsedOffset
            )
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Horizontal position is locked to the current left.
            return child.left
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return if (hideable) {
                parentHeight - expandedOffset
            } else {
                this@AnchorBottomSheetBehavior.collapsedOffset - expandedOffset
            }
        }

        // Uses the same position thresholds as onStopNestedScroll; the release velocities are not
        // read.
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            var top: Int

            val targetState: Int
            if (releasedChild.top == expandedOffset) {
                setStateInternal(4)
                lastStableState = 4
                return
            }

            val currentTop = releasedChild.top
            if (lastStableState == 5) {
                if (currentTop < collapsedOffset - (collapsedOffset - anchorPoint) / 3) {
                    top = anchorPoint
                    targetState = 3
                } else {
                    top = collapsedOffset
                    targetState = 5
                }
            } else if (lastStableState == 4) {
                if (currentTop > anchorPoint / 3) {
                    top = anchorPoint
                    targetState = 3
                } else {
                    top = expandedOffset
                    targetState = 4
                }
            } else {
                if (currentTop >= anchorPoint * 2 / 3) {
                    if (currentTop > (collapsedOffset - anchorPoint) / 3 + anchorPoint) {
                        top = collapsedOffset
                        targetState = 5
                    } else {
                        top = anchorPoint
                        targetState = 3
                    }
                } else {
                    top = expandedOffset
                    targetState = 4
                }
            }
            lastStableState = targetState

            if (viewDragHelper!!.smoothSlideViewTo(releasedChild, releasedChild.left, top)
            ) {
                setStateInternal(2)
                ViewCompat.postOnAnimation(
                    releasedChild,
                    SettleRunnable(releasedChild, targetState)
                )
            } else {
                setStateInternal(targetState)
            }
            nestedScrolled = false
        }

        private fun clamp(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }
    }

    /**
     * Reposts itself on each animation frame while the helper is still settling, then sets the
     * final state.
     */
    private inner class SettleRunnable(private val view: View, private val targetState: Int) :
        Runnable {
        override fun run() {
            if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                setStateInternal(targetState)
            }
        }

    }


    companion object


    private var viewDragHelper: ViewDragHelper? = null
    /**
     * Held weakly so the behavior does not keep a removed sheet alive.
     */
    private var viewRef: WeakReference<V>? = null
    private var nestedScrollingChildRef: WeakReference<View>? = null
    private var invisibleToolbarWorkaround: BottomSheetTouchHandler? = null

    private var activePointerId: Int = 0
    /**
     * The y of the last ACTION_DOWN, used for the touch-slop checks in interception and
     * onTouchEvent.
     */
    private var initialY = 0
    private var touchingScrollingChild = false
    private var nestedScrolled = false
    private var lastY: Float = 0f
    /**
     * Owned by the touch handler: it is passed in and stored back on each intercepted event.
     */
    private var touchStartedOutsideSheet: Boolean = false

    private fun resetActivePointerId() {
        activePointerId = MotionEvent.INVALID_POINTER_ID
    }

}
