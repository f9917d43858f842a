/*
 * Holds the request body for a benefits list call: traffic source and medium numbers, a sandbox
 * flag, SDK platform and version, and optional consumer and order fields. Many consumer details
 * are carried only as Boolean presence flags. The companion's create turns ConsumerData and
 * OrderData into these fields through ConsumerApiData.fromConsumerAndOrder.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds the serializer from the constructor properties, so renaming a
 * property changes its key in the encoded body.
 */
@Serializable
data class BenefitsListRequest(
    val trafficSourceNumber: Int,
    val trafficMediumNumber: Int,
    val sandbox: Boolean = true,
    val sdkPlatform: String,
    val sdkVersion: String,
    val country: String? = null,
    val salutation: String? = null,
    val yearOfBirth: Int? = null,
    val zipCode: String? = null,
    val emailHash: String? = null,
    val firstNameExists: Boolean = false,
    val lastNameExists: Boolean = false,
    val emailExists: Boolean = false,
    val streetExists: Boolean = false,
    val streetNumberExists: Boolean = false,
    val cityExists: Boolean = false,
    val phoneExists: Boolean = false,
    val dateOfBirthExists: Boolean = false,
    val orderId: String? = null,
    val orderValue: Double? = null,
    val orderCurrency: String? = null,
    val usedCouponCode: String? = null,
    val sessionId: String? = null
) {
    companion object {
        /**
         * sandbox defaults to true here as well, so a caller that leaves it out builds a sandbox
         * request. consumerData and orderData may each be null and are passed on unchanged.
         */
        fun create(
            trafficSourceNumber: Int,
            trafficMediumNumber: Int,
            sandbox: Boolean = true,
            sdkPlatform: String,
            sdkVersion: String,
            consumerData: com.torrevel.sdk.data.api.models.ConsumerData? = null,
            orderData: com.torrevel.sdk.data.api.models.OrderData? = null
        ): BenefitsListRequest {
            // Every consumer and order field below is read from this one converted object rather
            // than from consumerData or orderData directly.
            val apiData = ConsumerApiData.fromConsumerAndOrder(consumerData, orderData)

            // Fields are copied by name. A property added to the class but not listed here keeps
            // its constructor default, such as null or false.
            return BenefitsListRequest(
                trafficSourceNumber = trafficSourceNumber,
                trafficMediumNumber = trafficMediumNumber,
                sandbox = sandbox,
                sdkPlatform = sdkPlatform,
                sdkVersion = sdkVersion,
                country = apiData.country,
                salutation = apiData.salutation,
                yearOfBirth = apiData.yearOfBirth,
                zipCode = apiData.zipCode,
                emailHash = apiData.emailHash,
                firstNameExists = apiData.firstNameExists,
                lastNameExists = apiData.lastNameExists,
                emailExists = apiData.emailExists,
                streetExists = apiData.streetExists,
                streetNumberExists = apiData.streetNumberExists,
                cityExists = apiData.cityExists,
                phoneExists = apiData.phoneExists,
                dateOfBirthExists = apiData.dateOfBirthExists,
                orderId = apiData.orderId,
                orderValue = apiData.orderValue,
                orderCurrency = apiData.orderCurrency,
                usedCouponCode = apiData.usedCouponCode,
                sessionId = apiData.sessionId
            )
        }
    }
}
