/*
 * Holds one consumer record for kotlinx.serialization, binding each property to a capitalized JSON
 * key.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates and the status stay as plain strings and are not parsed. No property has a default, so
 * every key must appear when decoding, and only PhoneNumber may be null.
 */
@Serializable
data class UkConsumer(
    @SerialName("Id")
    val id: String,
    @SerialName("CreatedDate")
    val createdDate: String,
    @SerialName("EmailAddress")
    val emailAddress: String,
    @SerialName("FirstName")
    val firstName: String,
    @SerialName("LastName")
    val lastName: String,
    @SerialName("PhoneNumber")
    val phoneNumber: String?,
    @SerialName("DateOfBirth")
    val dateOfBirth: String,
    @SerialName("TermsAndConditionsId")
    val termsAndConditionsId: Int,
    @SerialName("ConsumerStatus")
    val consumerStatus: String,
)
