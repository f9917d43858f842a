/*
 * Groups menu-level values shown over a menu: offline service type, rating average and count,
 * delivery and fee details, and a conversation id.
 */
package app.basket.display

import app.domain.ServiceType2
import app.menu.DeliveryAdjustment
import com.renvalio.menu.model.mapper.DisplayPreOrder

/**
 * Only tag, smallOrderFee and preOrder are nullable; every other field is required.
 */
data class DisplayMenuOverride(
    val tempOffline: ServiceType2,
    val ratingAverage: Float,
    val ratingCount: Long,
    val tag: DisplayTag?,
    val deliveryAdjustment: DeliveryAdjustment,
    val deliveryInfo: DisplayDeliveryInfo,
    val dynamicServiceFee: DynamicServiceFee,
    val smallOrderFee: DisplaySmallOrderFee?,
    val bagFee: MenuBagFee,
    val preOrder: DisplayPreOrder?,
    val conversationId: String
)
