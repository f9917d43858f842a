package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.DorleNiaEntryUiModel
import app.resources.orders.OrdersStrings

internal class ChatBannerPreviewProvider : PreviewParameterProvider<DorleNiaEntryUiModel> {
    private fun onPostDeliveryChatClick() = Unit

    private fun onPreDeliveryChatClick() = Unit

    /**
     * Two banners share the same chatBannerId and differ in isChatHistoryAvailable. True pairs
     * with the post-delivery description, false with the pre-delivery one.
     */
    override val values: Sequence<DorleNiaEntryUiModel>
        get() = sequenceOf(
            DorleNiaEntryUiModel(
                chatBannerId = "chatId",
                isChatHistoryAvailable = true,
                description = OrdersStrings.orders_courier_chat_banner_post_delivery_description,
                onClick = ::onPostDeliveryChatClick
            ),
            DorleNiaEntryUiModel(
                chatBannerId = "chatId",
                isChatHistoryAvailable = false,
                description = OrdersStrings.orders_courier_chat_banner_pre_delivery_description,
                onClick = ::onPreDeliveryChatClick
            )
        )
}
