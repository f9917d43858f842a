/*
 * Builds the post-order buttons for an order's details screen and wires each one to its click
 * handling. buildActionSection picks buttons from the order state, makes the first a primary
 * action with an icon and any others secondary, and returns null when none apply. Each button
 * holds a lambda taking a Context, so tracking and navigation run only on click, not when the
 * model is built.
 */
package orderdetails.factory

import android.content.Context
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation
import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.ReviewInfo
import drawables.PieIconIds
import app.orders.resources.OrdersStringResourceIds
import order.model.ResolvedLocation
import app.analytics2.ReorderTracker
import orders.map.OrderCtaDestinationUseCase
import orders.map.ReorderVisibilityUseCase
import order.tracking.OrderStatusChecker
import app.resources.orders.OrdersStrings
import orderevents.CanceledOrderEventTracker
import orderevents.ReorderEventTracker
import app.order.model.PostOrderActionsUiModel

class OrderActionsFactory(
    private val navigator: OrderDetailsNavigation,
    private val orderAgainNavigationUseCase: OrderCtaDestinationUseCase,
    private val orderAgainVisibilityUseCase: ReorderVisibilityUseCase,
    private val orderStatusUtils: OrderStatusChecker,
    private val orderDetailsEventLogger: ReorderTracker,
    private val reorderEventTracker: ReorderEventTracker,
    private val canceledOrderEventTracker: CanceledOrderEventTracker,
) {
    fun buildActionSection(
        order: Order,
        onReview: () -> Unit,
        onReorder: (Order) -> Unit,
        resolvedLocation: ResolvedLocation,
    ): PostOrderActionsUiModel? {
        val statusInfo = order.statusInfo
        val buttons: List<ButtonData> =
            if (isCanceled(statusInfo)) {
                listOf(createTryElsewhereButton(order, resolvedLocation))
            } else {
                // listOfNotNull drops each button whose takeIf check failed, and the order
                // matters. Example: a finished, reviewable, reorderable order gives review as
                // primary and reorder as secondary; once it has been reviewed, reorder alone
                // becomes primary.
                listOfNotNull(
                    createLeaveReviewButton(onReview).takeIf {
                        canLeaveReview(statusInfo, order.reviewInfo)
                    },
                    createReorderButton(order, onReorder, resolvedLocation).takeIf {
                        orderAgainVisibilityUseCase.isReorderable(order)
                    },
                )
            }

        val actions =
            buttons.mapIndexed { index, buttonData ->
                val isPrimary = index == 0

                if (isPrimary) {
                    PostOrderActionsUiModel.PostOrderAction.PrimaryAction(
                        buttonData.label,
                        buttonData.action,
                        buttonData.icon,
                    )
                } else {
                    PostOrderActionsUiModel.PostOrderAction.SecondaryAction(
                        buttonData.label,
                        buttonData.action,
                    )
                }
            }

        // For example, a finished, already-reviewed order that is not reorderable has no buttons
        // and gets no section.
        return if (actions.isEmpty()) {
            null
        } else {
            PostOrderActionsUiModel(actions)
        }
    }

    private fun isCanceled(statusInfo: OrderStatusInfo) = orderStatusUtils.isCancelledOrDeclined(statusInfo.status)

    private fun createReorderButton(
        order: Order,
        onReorder: (Order) -> Unit,
        resolvedLocation: ResolvedLocation,
    ): ButtonData = ButtonData(
        OrdersStrings.orders_button_reorder,
        { context: Context -> handleReorderClick(order, resolvedLocation, onReorder, context) },
        null,
    )

    private fun handleReorderClick(
        order: Order,
        resolvedLocation: ResolvedLocation,
        onReorder: (Order) -> Unit,
        context: Context,
    ) {
        // Both trackers fire on every click, before the destination is chosen.
        reorderEventTracker.trackReorder(order)
        orderDetailsEventLogger.trackReorderClick(order)

        val action = orderAgainNavigationUseCase.destinationFor(order)
        // GO_TO_MENU opens the order map with the resolved location, while GO_TO_REORDER hands the
        // order back to the caller's onReorder.
        when (action) {
            OrderCtaDestinationUseCase.CtaDestination.GO_TO_MENU -> navigator.openOrderMap(context, order, resolvedLocation)
            OrderCtaDestinationUseCase.CtaDestination.GO_TO_REORDER -> onReorder(order)
        }
    }

    private fun createLeaveReviewButton(onReview: () -> Unit): ButtonData = ButtonData(
        OrdersStringResourceIds.orders_leave_review_button,
        { context -> onLeaveReviewClick(onReview, context) },
        PieIconIds.ic_pie_restaurant_review,
    )

    private fun onLeaveReviewClick(onReview: () -> Unit, context: Context) {
        onReview()
    }

    /**
     * A review is allowed only when the status counts as finished, the review info permits one and
     * none exists yet.
     */
    private fun canLeaveReview(statusInfo: OrderStatusInfo, review: ReviewInfo): Boolean = orderStatusUtils.isFinished(statusInfo.status) && review.canReview && !review.isReviewed

    private fun createTryElsewhereButton(
        order: Order,
        resolvedLocation: ResolvedLocation,
    ): ButtonData = ButtonData(
        OrdersStringResourceIds.orders_try_elsewhere_button,
        { context -> handleTryElsewhereClick(order, resolvedLocation, context) },
        null,
    )

    private fun handleTryElsewhereClick(order: Order, resolvedLocation: ResolvedLocation, context: Context) {
        // The cancelled-order event is tracked before navigating with the same order and location.
        canceledOrderEventTracker.trackCanceledOrder(order)
        navigator.openWelvaVex(context, order, resolvedLocation)
    }

    /**
     * label and icon are Int resource ids; icon is null for reorder and try-elsewhere, and only a
     * primary action uses it.
     */
    private data class ButtonData(
        val label: Int,
        val action: (Context) -> Unit,
        val icon: Int?,
    )
}
