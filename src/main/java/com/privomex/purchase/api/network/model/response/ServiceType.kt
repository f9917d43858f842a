/*
 * Maps the JSON strings "delivery" and "collection" onto two enum constants through kotlinx
 * serialization.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ServiceType {
    @SerialName("delivery")
    DELIVERY,

    @SerialName("collection")
    COLLECTION
}
