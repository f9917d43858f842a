package app.content

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import app.restaurantinfo.databinding.RestaurantInfoMapBinding
import app.tracking4.Dimens

object ContentConstraints {

    /**
     * Builds a new set from the layout's current constraints and overrides only the map container
     * and address views; nothing changes until the caller applies it.
     */
    fun buildExpandedConstraints(contentLocation: RestaurantInfoMapBinding): ConstraintSet {
        return ConstraintSet().apply {
            clone(contentLocation.rootLayout)

            // Configuring Map View Container behavior in expanded header
            // - fixed height
            // - Constrain the map top to the bottom of the header, bottom left unconstrained
            // - top, bottom, start and end margins
            // - no weighting
            val mapViewContainerId = contentLocation.mapViewContainer.id
            constrainHeight(mapViewContainerId, contentLocation.root.resources.getDimensionPixelSize(Dimens.grid_232))
            connect(mapViewContainerId, ConstraintSet.TOP, contentLocation.locationHeader.id, ConstraintSet.BOTTOM)
            // Drops any bottom link carried over by the clone, such as the parent link set by the
            // scrolled state.
            clear(mapViewContainerId, ConstraintSet.BOTTOM)

            val spaceSmall = contentLocation.root.resources.getDimensionPixelSize(Dimens.grid_8)
            val spaceNormal = contentLocation.root.resources.getDimensionPixelSize(Dimens.grid_16)
            setMargin(mapViewContainerId, ConstraintSet.TOP, spaceSmall)
            setMargin(mapViewContainerId, ConstraintSet.BOTTOM, spaceNormal)
            setMargin(mapViewContainerId, ConstraintSet.START, spaceNormal)
            setMargin(mapViewContainerId, ConstraintSet.END, spaceNormal)

            setVerticalWeight(mapViewContainerId, 0f)

            // Restaurant information becomes visible
            setVisibility(contentLocation.locationHeader.id, View.VISIBLE)
            setVisibility(contentLocation.addressLine1.id, View.VISIBLE)
            setVisibility(contentLocation.addressLine2.id, View.VISIBLE)
        }
    }

    /**
     * Counterpart of buildExpandedConstraints: the map fills the parent edge to edge.
     */
    fun buildScrolledConstraints(
        contentLocation: RestaurantInfoMapBinding,
        scrollView: NestedScrollView
    ): ConstraintSet {
        return ConstraintSet().apply {
            clone(contentLocation.root)

            // Configuring Map View Container behavior when collapsing
            // - height mapped to the height of the scroll view
            // - constrain top and bottom to the parent's equivalents
            // - top, bottom, start and end margins removed
            // - weight forces map to occupy all available space in the container
            val mapViewContainerId = contentLocation.mapViewContainer.id
            // The height is read once, when the set is built; a scroll view that has not been laid
            // out yet reports 0.
            constrainHeight(mapViewContainerId, scrollView.height)
            connect(mapViewContainerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(mapViewContainerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            setMargin(mapViewContainerId, ConstraintSet.TOP, 0)
            setMargin(mapViewContainerId, ConstraintSet.BOTTOM, 0)
            setMargin(mapViewContainerId, ConstraintSet.START, 0)
            setMargin(mapViewContainerId, ConstraintSet.END, 0)

            setVerticalWeight(mapViewContainerId, 1f)

            // Restaurant information becomes invisible
            setVisibility(contentLocation.locationHeader.id, View.GONE)
            setVisibility(contentLocation.addressLine1.id, View.GONE)
            setVisibility(contentLocation.addressLine2.id, View.GONE)
        }
    }
}
