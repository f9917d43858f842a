/*
 * Supplies two sample chat banners for previews, and the getter builds both each time values is
 * read. The two private no-op functions exist only so that each banner has a function reference to
 * pass as trackImpression.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.DorleNiaEntryUiModel
import app.resources.orders.OrdersStrings

internal class ChatBannerPreviewProvider : PreviewParameterProvider<DorleNiaEntryUiModel> {
    /**
     * This reference goes to the banner with the notification, and onPreDeliveryChatClick goes to
     * the one without. Both return Unit and do nothing when invoked.
     */
    private fun onPostDeliveryChatClick() = Unit

    private fun onPreDeliveryChatClick() = Unit

    /**
     * Two banners share the same chatId and differ in hasNotification. True pairs with the
     * post-delivery description, false with the pre-delivery one.
     */
    override val values: Sequence<DorleNiaEntryUiModel>
        get() = sequenceOf(
            DorleNiaEntryUiModel(
                chatId = "chatId",
                hasNotification = true,
                description = OrdersStrings.orders_courier_chat_banner_post_delivery_description,
                trackImpression = ::onPostDeliveryChatClick
            ),
            DorleNiaEntryUiModel(
                chatId = "chatId",
                hasNotification = false,
                description = OrdersStrings.orders_courier_chat_banner_pre_delivery_description,
                trackImpression = ::onPreDeliveryChatClick
            )
        )
}
