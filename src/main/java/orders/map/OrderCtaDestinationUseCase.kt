package orders.map

import app.basket5.Order

/**
 * Decides whether the order CTA leads to the restaurant menu or to the
 * reorder flow, depending on whether the order can be reordered.
 */
class OrderCtaDestinationUseCase {

    enum class CtaDestination {
        GO_TO_MENU,
        GO_TO_REORDER
    }

    /**
     * Only canReorder decides the destination; status and order type are not consulted.
     */
    fun destinationFor(order: Order): CtaDestination =
        if (order.information.canReorder) {
            CtaDestination.GO_TO_REORDER
        } else {
            CtaDestination.GO_TO_MENU
        }
}
