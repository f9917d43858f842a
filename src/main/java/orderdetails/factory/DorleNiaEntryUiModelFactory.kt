/*
 * Decides whether order details shows a courier chat entry and, if so, builds it with a
 * description and an impression tracker. make runs a chain of null-returning checks on the chat
 * info and the main chat feature flag. For orders that are no longer active, it also checks a
 * per-view-type flag from isChatEnabled. It then picks the description from the view type and
 * whether the order is active.
 */
package orderdetails.factory

import app.basket5.Order
import app.chat2.DorleNiaViewType
import app.chat2.DorleNiaViewType.CHAT_ALREADY_EXISTS
import app.chat2.DorleNiaViewType.CHAT_AVAILABLE
import app.chat2.DorleNiaViewType.CHAT_HISTORY
import app.chat2.DorleNiaViewType.CHAT_UNAVAILABLE
import app.order.model.DorleNiaEntryUiModel
import app.order.model.DorleNiaInfo
import app.resources.orders.OrdersStrings
import app.network.EmailHasher
import dorlenia.DorleNiaFeature
import app.dorlenia.analytics.DorleNiaEventTracker
import com.renvalio.experiment.fullstack.DorleNiaExtensionFeatureFlags
import com.renvalio.experiment.fullstack.DorleNiaHistoryFeatureFlags

internal class DorleNiaEntryUiModelFactory(
    private val ordersDorleNiaFeature: @JvmSuppressWildcards DorleNiaFeature,
    private val ordersDorleNiaExtensionFeature: @JvmSuppressWildcards DorleNiaExtensionFeatureFlags,
    private val dorleNiaEventTracker: @JvmSuppressWildcards DorleNiaEventTracker,
    private val orderDorleNiaHistoryFeature: @JvmSuppressWildcards DorleNiaHistoryFeatureFlags,
) {
    /**
     * This is only consulted for orders that are not active. Available or existing chats depend on
     * the extension flag, and history depends on the history flag.
     */
    private suspend fun isChatEnabled(chatViewType: DorleNiaViewType): Boolean {
        return when (chatViewType) {
            CHAT_AVAILABLE, CHAT_ALREADY_EXISTS -> ordersDorleNiaExtensionFeature.isFeatureEnabledSafe()
            CHAT_HISTORY -> orderDorleNiaHistoryFeature.isFeatureEnabledSafe()
            CHAT_UNAVAILABLE -> false
        }
    }

    suspend fun make(
        info: DorleNiaInfo?,
        order: Order,
    ): DorleNiaEntryUiModel? {
        // The checks run top to bottom, and the first one that matches returns null. Active orders
        // skip the per-type flag, so they need only the main feature to be on.
        when {
            info == null -> return null
            info.chatId == null -> return null
            info.chatViewType == CHAT_UNAVAILABLE -> return null
            !ordersDorleNiaFeature.isFeatureEnabledSafe() -> return null
            !order.statusInfo.isActive && !isChatEnabled(info.chatViewType) -> return null
        }

        val content = when (info.chatViewType) {
            CHAT_AVAILABLE, CHAT_ALREADY_EXISTS -> if (order.statusInfo.isActive) {
                OrdersStrings.orders_courier_chat_banner_pre_delivery_description
            } else {
                OrdersStrings.orders_courier_chat_banner_post_delivery_description
            }

            // CHAT_UNAVAILABLE has already returned null above, so it never reaches here, but the
            // branch keeps the when exhaustive.
            CHAT_HISTORY, CHAT_UNAVAILABLE -> OrdersStrings.orders_courier_chat_banner_chat_history_description
        }

        // chatId is non-null here because of the earlier check. The impression lambda runs only
        // when the UI calls it, and it hashes the consumer email only when there is one.
        return DorleNiaEntryUiModel(
            chatId = info.chatId,
            hasNotification = info.hasNotification,
            description = content,
            trackImpression = {
                dorleNiaEventTracker.trackDorleNiaImpression(
                    orderId = order.id,
                    orderTotalToPay = order.paymentInfo.totals.totalToPay,
                    orderTimestamp = order.timestamp,
                    emailHash = order.consumerInfo.email?.let { email -> EmailHasher.hash(email) },
                )
            },
        )
    }
}
