/*
 * Wraps OrderHistoryViewModel.closeReorder as a zero-argument function object, so that call can be
 * passed wherever a Function0 is expected.
 */
package orderhistory

import com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to OrderHistoryViewModel.closeReorder on the given receiver.
private class CloseReorderFunction(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        OrderHistoryViewModel::class.java,
        "closeReorder",
        "closeReorder()V",
        0,
    ),
    Function0<Any?> {
    /**
     * Casts the stored receiver at call time, so a receiver that is not an OrderHistoryViewModel
     * fails here rather than at construction.
     */
    override operator fun invoke(): Any? =
        (receiver as OrderHistoryViewModel).closeReorder()
}
