/*
 * Declares the service types, delivery or collection, that reorder responses deserialize into.
 */
package com.renvalio.reorder.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum for delivery or collection
 */
@Serializable
enum class ServiceType(val value: String) {
    /**
     * Each entry's SerialName matches its value, so JSON text and value agree.
     */
    @SerialName("Collection")
    COLLECTION("Collection"),

    @SerialName("Delivery")
    DELIVERY("Delivery")
}
