/*
 * Groups three nested capability models that kotlinx.serialization decodes together.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

/**
 * A missing field falls back to a newly built default instance rather than null, so null appears
 * only for an explicit JSON null.
 */
@Serializable
data class CapabilitiesResponse(
    val driverTracking: DriverTrackingResponse? = DriverTrackingResponse(),
    val scanToCollect: ScanToCollectResponse? = ScanToCollectResponse(),
    val indoorPartner: IndoorPartnerResponse?  = IndoorPartnerResponse()
)
