/*
 * Shows template message items as a horizontally scrolling, snapping list inside a rounded,
 * bordered container. The constructor builds one EdgeAwareRecyclerView with a horizontal
 * LinearLayoutManager and a CarouselSnapHelper. bindParams then installs spacing, a fresh
 * CarouselAdapter with the items, and the styles, and it can be called again for new params.
 * Scroll events reach scrollListener through a fixed forwarding listener tied to attach and
 * detach. EdgeAwareRecyclerView ignores touches in its side padding while the first or last item
 * is visible.
 */
package message.template.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.action.ViewParamsListener
import app.ui.view.intToDp
import message.template.adapter.CarouselAdapter
import message.template.adapter.CarouselSnapHelper
import message.template.model.CarouselViewParams
import message.template.consts.Orientation
import message.template.consts.Theme2

@SuppressLint("ClickableViewAccessibility")
internal class HorizontalCarouselView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView
    private var spacingDecoration: SpacingItemDecoration? = null
    /**
     * Set directly or through setOnScrollListener. Only onScrolled is forwarded, so this view
     * never calls the listener's onScrollStateChanged.
     */
    internal var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Registered while attached and forwards to scrollListener, so that listener can be swapped or cleared
     * without touching the RecyclerView.
     */
    private val internalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollListener?.onScrolled(recyclerView, dx, dy)
        }
    }

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        recyclerView = EdgeAwareRecyclerView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Lets item content draw into the padding area while scrolling, instead of being cut
            // off at the padding edge.
            clipToPadding = false

            CarouselSnapHelper()
                .attachTo(this)

            // Registered here as well as in onAttachedToWindow; the attach callback removes it
            // first, so it is never held twice.
            addOnScrollListener(internalScrollListener)
        }

        addView(recyclerView)
    }

    fun bindParams(
        params: CarouselViewParams,
        theme: Theme2,
        orientation: Orientation,
        onChildViewCreated: ViewParamsListener?
    ) {
        val spacing = context.resources.intToDp(params.carouselStyle.spacing)
        // Removing the previous decoration keeps a second bind from stacking its spacing on top of
        // the first.
        spacingDecoration?.let {
            recyclerView.removeItemDecoration(it)
        }
        spacingDecoration = SpacingItemDecoration(spacing).also {
            recyclerView.addItemDecoration(it)
        }
        val itemWidth = context.resources.intToDp(params.carouselStyle.maxChildWidth)
        // Each bind replaces the adapter; its listener is set before the items are handed over.
        val adapter = CarouselAdapter(theme, itemWidth).also {
            recyclerView.adapter = it
        }
        adapter.setViewParamsListener(onChildViewCreated)
        adapter.setItems(params.items)

        params.applyTo(context, layoutParams, orientation)
        params.viewStyle.applyTo(recyclerView)
        // A missing radius, border width or border color falls back to 0.
        setRadiusIntSize(params.viewStyle.cornerRadius ?: 0)
        setBorder(params.viewStyle.borderWidth ?: 0, params.viewStyle.borderColor ?: 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding leaves exactly one registration. On first attach, init has
        // already added the listener, so the remove-then-add still ends with one.
        recyclerView.removeOnScrollListener(internalScrollListener)
        recyclerView.addOnScrollListener(internalScrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The forwarding listener is added again when the view is reattached.
        recyclerView.removeOnScrollListener(internalScrollListener)
    }

    class EdgeAwareRecyclerView(context: Context) : RecyclerView(context) {
        override fun onTouchEvent(e: MotionEvent): Boolean {
            // Without a LinearLayoutManager the edge check is skipped and every touch goes to
            // RecyclerView.
            val manager = layoutManager as? LinearLayoutManager
            if (manager != null) {
                val firstVisiblePosition =
                    manager.findFirstVisibleItemPosition()
                val lastVisiblePosition =
                    manager.findLastVisibleItemPosition()
                val isEdgeItem = (firstVisiblePosition == 0) || (lastVisiblePosition == manager.itemCount - 1)

                val startBoundary = paddingStart
                val endBoundary = width - paddingEnd
                // With width 400 and 16 px padding on each side, a touch at x = 10 or x = 390
                // returns false while an edge item is visible, leaving the event unconsumed.
                // Touches between 16 and 384 scroll as normal.
                if ((e.x < startBoundary || e.x > endBoundary) && isEdgeItem) {
                    return false
                }
            }
            return super.onTouchEvent(e)
        }
    }

    fun setOnScrollListener(listener: RecyclerView.OnScrollListener?) {
        this.scrollListener = listener
    }
}
