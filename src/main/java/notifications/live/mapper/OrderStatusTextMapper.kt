/*
 * Turns an order's display status into UI text built from a string resource.
 */
package notifications.live.mapper

import app.linkify.FormatArg
import app.linkify.UiText
import app.orders.usecase.OrderStatusTextMapper as GetOrderDisplayStatusUseCase
import domain.live.DomainLiveOrder

class OrderStatusTextMapper(
    private val getOrderDisplayStatusUseCase: GetOrderDisplayStatusUseCase,
) {

    fun map(domainLiveOrder: DomainLiveOrder): UiText {
        val displayStatus = getOrderDisplayStatusUseCase.getOrderStatusView(domainLiveOrder.order)
        // When titleParam is present, the title resource is formatted with it as a string
        // argument; when titleParam is null, the inner let gives null and the elvis falls back to
        // the unformatted title resource.
        return displayStatus.title.let { title ->
            displayStatus.titleParam?.let { titleParam ->
                UiText.fromRes(title, FormatArg.StringArg(titleParam))
            }
        } ?: UiText.fromRes(displayStatus.title)
    }
}
