/*
 * Holds optional consumer details and derives two forms from them: a query-style fragment and an
 * email digest. Both read only immutable constructor values, so calls need no order and repeat the
 * same result.
 */
package com.torrevel.sdk.data.api.models

import java.net.URLEncoder
import java.security.MessageDigest

data class ConsumerData(
    val salutation: Salutation? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val street: String? = null,
    val streetNumber: String? = null,
    val country: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val phone: String? = null,
    val dateOfBirth: String? = null,
    val yearOfBirth: Int? = null,
) {
    /**
     * URL-encoded `key=value` pairs of the set fields joined by `&`, or null when no field is set.
     */
    fun toUrlFragment(): String? {
        // Pairs keep the fields' declaration order, and a field set to an empty string still
        // yields a pair such as firstName= with nothing after it.
        val params = buildList {
            salutation?.let { add("salutation=${URLEncoder.encode(it.value, "UTF-8")}") }
            firstName?.let { add("firstName=${URLEncoder.encode(it, "UTF-8")}") }
            lastName?.let { add("lastName=${URLEncoder.encode(it, "UTF-8")}") }
            email?.let { add("email=${URLEncoder.encode(it, "UTF-8")}") }
            street?.let { add("street=${URLEncoder.encode(it, "UTF-8")}") }
            streetNumber?.let { add("streetNumber=${URLEncoder.encode(it, "UTF-8")}") }
            country?.let { add("country=${URLEncoder.encode(it, "UTF-8")}") }
            zipCode?.let { add("zipCode=${URLEncoder.encode(it, "UTF-8")}") }
            city?.let { add("city=${URLEncoder.encode(it, "UTF-8")}") }
            phone?.let { add("phone=${URLEncoder.encode(it, "UTF-8")}") }
            dateOfBirth?.let { add("dateOfBirth=${URLEncoder.encode(it, "UTF-8")}") }
            // The Int needs no encoding since it renders as digits; firstName "Ann Lee" with
            // yearOfBirth 1990 gives firstName=Ann+Lee&yearOfBirth=1990.
            yearOfBirth?.let { add("yearOfBirth=$it") }
        }
        return if (params.isEmpty()) null else params.joinToString("&")
    }

    /**
     * Lowercase hex MD5 hash of the trimmed, lowercased email address, or null without an email.
     */
    val emailHash: String?
        get() = email?.let {
            MessageDigest.getInstance("MD5")
                .digest(it.trim().lowercase().toByteArray())
                .joinToString("") { byte -> "%02x".format(byte) }
        }
}
