package itemanimator

import androidx.recyclerview.widget.DefaultItemAnimator

/** The reviews list's animator: rows fade in as pages arrive; a row rebound in place does not flash. */
class ReviewsItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
