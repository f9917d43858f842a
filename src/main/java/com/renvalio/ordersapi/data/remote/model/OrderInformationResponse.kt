package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderInformationResponse(
    val createdAt: String = "",
    val canReorder: Boolean = false,
    val asap: Boolean = false,
    val forDelivery: Boolean = false,
    val notes: NotesResponse = NotesResponse(),
    val serviceType: ServiceTypeResponse = ServiceTypeResponse.DELIVERY,
    val dineInInformation: DineInInformationResponse? = null,
    val deliveryModel: String? = null,
    val deliveryCode: String? = null,
)
