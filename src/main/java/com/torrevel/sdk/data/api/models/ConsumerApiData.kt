/*
 * Builds a serializable payload that combines consumer profile data with order data. Personal
 * fields such as names, email, street, city, phone and date of birth are not copied; each becomes
 * a presence flag. The companion factory maps each field from nullable consumer and order objects,
 * and a null input leaves its fields null or false.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input with missing keys.
 */
@Serializable
data class ConsumerApiData(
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
         * Each Exists flag is true only when the source string is non-null and contains a
         * non-whitespace character, so a blank value like "  " yields false.
         */
        fun fromConsumerAndOrder(
            consumerData: ConsumerData?,
            orderData: OrderData?
        ): ConsumerApiData {
            return ConsumerApiData(
                country = consumerData?.country,
                salutation = consumerData?.salutation?.value,
                yearOfBirth = consumerData?.yearOfBirth,
                zipCode = consumerData?.zipCode,
                emailHash = consumerData?.emailHash,
                firstNameExists = !consumerData?.firstName.isNullOrBlank(),
                lastNameExists = !consumerData?.lastName.isNullOrBlank(),
                emailExists = !consumerData?.email.isNullOrBlank(),
                streetExists = !consumerData?.street.isNullOrBlank(),
                streetNumberExists = !consumerData?.streetNumber.isNullOrBlank(),
                cityExists = !consumerData?.city.isNullOrBlank(),
                phoneExists = !consumerData?.phone.isNullOrBlank(),
                dateOfBirthExists = !consumerData?.dateOfBirth.isNullOrBlank(),
                orderId = orderData?.orderId,
                orderValue = orderData?.orderValue,
                orderCurrency = orderData?.orderCurrency,
                usedCouponCode = orderData?.usedCouponCode,
                sessionId = orderData?.sessionId
            )
        }
    }
}
