package com.renvalio.orders.ui.main.composable

import android.content.Intent
import app.orders.destination.OrderScreenType
import com.renvalio.navigation.destinations.orders.OrderHistorySource

private const val DeepLinkIntentPrefKey = "com.renvalio.dispatcher.OrdersDispatcher.extras"
private const val OrderIdPrefKey = "orderId"
private const val OrderStatusPrefKey = "screenType"
private const val FromLiveNotification = "${DeepLinkIntentPrefKey}.EXTRA_FROM_LIVE_ORDER_NOTIFICATION"
private const val ChatId = "${DeepLinkIntentPrefKey}.EXTRA_CHAT_ID"
private const val ReviewDeeplinkKey = "${DeepLinkIntentPrefKey}.EXTRA_REVIEW_DEEPLINK"
private const val OrderHistorySourceKey = "${DeepLinkIntentPrefKey}.EXTRA_ORDER_HISTORY_SOURCE"

/**
 * A missing extra becomes "", which OrdersScreenTopLevel treats as no order selected.
 */
internal fun Intent.getOrderId(): String = getStringExtra(OrderIdPrefKey) ?: ""

/**
 * The safe cast yields null both when the extra is absent and when it holds another type.
 */
internal fun Intent.getScreenType(): OrderScreenType? =
    getSerializableExtra(OrderStatusPrefKey) as? OrderScreenType

internal fun Intent.getChatId(): String? = getStringExtra(ChatId)

internal fun Intent.isFromLiveOrderNotification(): Boolean =
    getBooleanExtra(FromLiveNotification, false)

internal fun Intent.getOrderHistorySource(): OrderHistorySource {
    val source = getStringExtra(OrderHistorySourceKey)
    return OrderHistorySource.fromValue(source)
}

internal fun Intent.isReviewDeeplink(): Boolean = getBooleanExtra(
    ReviewDeeplinkKey,
    false
)
