package com.renvalio.analytics.carousel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging3.CrashLogger

/**
 * A horizontal carousel's layout manager that reports what the user sees: once [setTrackingParams]
 * gives it the carousel's tracking, it sends "loaded" once and an "impression" for each item the
 * first time it is fully visible (after a layout, its own scroll, or the parent container's scroll,
 * [onParentContainerScroll]).
 */
class TrackingLinearLayoutManager(
    context: Context,
    private val crashLogger: CrashLogger,
) : LinearLayoutManager(context, HORIZONTAL, false) {

    private var params: CarouselTrackingParams? = null
    private val trackedPositions = mutableSetOf<Int>()

    fun setTrackingParams(params: CarouselTrackingParams) {
        this.params = params
        trackedPositions.clear()
        send(params, "loaded", emptyList())
        trackVisibleItems()
    }

    fun onParentContainerScroll() = trackVisibleItems()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        trackVisibleItems()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) trackVisibleItems()
    }

    private fun trackVisibleItems() {
        val params = params ?: return
        val first = findFirstCompletelyVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        val seen = (first..findLastCompletelyVisibleItemPosition())
            .filter { it < params.itemCount && trackedPositions.add(it) }
        if (seen.isNotEmpty()) {
            send(params, "impression", seen.map { CarouselContentInfo(params.contentIdAt(it), it + 1) })
        }
    }

    private fun send(params: CarouselTrackingParams, actionType: String, contentInfo: List<CarouselContentInfo>) {
        try {
            params.trackSnowplowEvent(
                SnowplowCarouselTrackingData(actionType, params.componentId, params.requestId, params.conversationId, contentInfo),
            )
        } catch (e: RuntimeException) {
            crashLogger.logHandledException(e)
        }
    }
}

/** Gives the carousel a [TrackingLinearLayoutManager] that starts at [firstVisiblePosition]. */
fun RecyclerView.setTrackingLayoutManagerForCarouselFirstVisible(
    crashLogger: CrashLogger,
    firstVisiblePosition: Int,
): TrackingLinearLayoutManager =
    TrackingLinearLayoutManager(context, crashLogger).also {
        layoutManager = it
        it.scrollToPosition(firstVisiblePosition)
    }
