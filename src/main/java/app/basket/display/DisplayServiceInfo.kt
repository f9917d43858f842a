/*
 * Snapshot of service availability: the fulfilment method, open flags for delivery and collection
 * including preorder, the schedules and the delivery ETA.
 */
package app.basket.display

import app.domain.FulfilmentMethod

data class DisplayServiceInfo(
    val serviceType: FulfilmentMethod,
    val isOpenForDelivery: Boolean,
    val isOpenForCollection: Boolean,
    val isOpenForDeliveryPreorder: Boolean,
    val isOpenForCollectionPreorder: Boolean,
    val isCollectionOnly: Boolean,
    val isDeliveryOnly: Boolean,
    val schedules: DisplaySchedules,
    val deliveryEta: EtaState,
    val isTheSameTime: Boolean
)
