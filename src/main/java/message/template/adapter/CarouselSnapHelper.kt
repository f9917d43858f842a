package message.template.adapter

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the carousel settle on one item after a fling.
 */
internal class CarouselSnapHelper : LinearSnapHelper() {
    fun attachTo(recyclerView: RecyclerView) {
        attachToRecyclerView(recyclerView)
    }
}
