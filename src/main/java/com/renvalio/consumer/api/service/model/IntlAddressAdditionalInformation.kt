/*
 * Holds optional delivery details nested inside an IntlAddress, each field a nullable string
 * decoded from its capitalised JSON key.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The NIP key is read into taxNumber, so renaming the property leaves the wire name unchanged.
 */
@Serializable
data class IntlAddressAdditionalInformation(
    @SerialName("Entrance")
    val entrance: String?,
    @SerialName("Floor")
    val floor: String?,
    @SerialName("Door")
    val door: String?,
    @SerialName("CompanyName")
    val companyName: String?,
    @SerialName("Block")
    val block: String?,
    @SerialName("FlatNumber")
    val flatNumber: String?,
    @SerialName("Intercom")
    val intercom: String?,
    @SerialName("ApartmentName")
    val apartmentName: String?,
    @SerialName("AccessCode")
    val accessCode: String?,
    @SerialName("NIP")
    val taxNumber: String?
)
